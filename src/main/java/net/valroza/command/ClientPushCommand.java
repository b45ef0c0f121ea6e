/*
 * Decodes command 59 as three strings in the order id, rid, message, and the getters return what
 * the BaseCommand constructor read. The outgoing code 59 built by SocketUtil is laid out
 * differently: it starts with the prefix and carries only two more strings.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 59
 */

public class ClientPushCommand extends BaseCommand {
    private String id;
    private String rid;
    private String message;
    public ClientPushCommand(ByteBuf byteBuf) {
        super(byteBuf);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setMessage(final String messageBody) {
        this.message = messageBody;
    }

    public void setRid(final String rid) {
        this.rid = rid;

    }

    @Override
    public void decodeBody() {
        setId(readString());
        setRid(readString());
        setMessage(readString());
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getRid() {
        return rid;
    }

    @Override
    public String getCommandName() {
        return "ClientPushCommand";
    }

    @Override
    public int getCommandId() {
        return 59;
    }

}
