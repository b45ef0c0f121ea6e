/*
 * Decodes command 590 as three strings, rid, own and message in that order; own sits between the
 * other two even though it is declared last.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 推送房间信息
 * 590
 */

public class RoomPushCommand extends BaseCommand {
    private String rid;
    private String message;
    private String own;

    public RoomPushCommand(ByteBuf byteBuf) {
        super(byteBuf);
    }

    public void setRid(final String rid) {
        this.rid = rid;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setOwn(final String own) {
        this.own = own;
    }

    @Override
    public void decodeBody() {
        setRid(readString());
        // Reading message before own here would swap the two values.
        setOwn(readString());
        setMessage(readString());
    }

    public String getRid() {
        return rid;
    }

    public String getMessage() {
        return message;
    }

    public String getOwn() {
        return own;
    }

    @Override
    public String getCommandName() {
        return "RoomPushCommand";
    }

    @Override
    public int getCommandId() {
        return 590;
    }

}
