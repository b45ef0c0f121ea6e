/*
 * Decodes command 57 as three strings: id, rid and sessionId. The outgoing code 57 from
 * SocketUtil.buildExitRoomMessage is laid out differently, sending the prefix, a user id and a
 * room id with no session.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class ExitRoomCommand extends BaseCommand {
    private String id;
    private String rid;
    private String sessionId;
    public ExitRoomCommand(ByteBuf buf) {
        super(buf);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRid(final String rid) {
        this.rid = rid;
    }

    @Override
    public void decodeBody() {
        setId(readString());
        setRid(readString());
        // sessionId is the last field read, so any bytes after it stay unread in the buffer.
        setSessionId(readString());
    }

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRid() {
        return rid;
    }

    @Override
    public String getCommandName() {
        return "ExitRoomCommand";
    }

    @Override
    public int getCommandId() {
        return 57;
    }
}
