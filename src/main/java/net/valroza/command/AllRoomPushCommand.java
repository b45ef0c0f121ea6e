/*
 * Decodes command 610, whose body holds two strings read in order, rid then message; decoding runs
 * inside the BaseCommand constructor, so both getters are ready once the object exists.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 610, 推给所有房间
 */

public class AllRoomPushCommand extends BaseCommand {
    private String rid;
    private String message;
    public AllRoomPushCommand(ByteBuf byteBuf) {
        super(byteBuf);
    }

    public void setRid(final String rid) {
        this.rid = rid;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public void decodeBody() {
        // Swapping these two reads would assign each string to the other field.
        setRid(readString());
        setMessage(readString());
    }

    public String getRid() {
        return rid;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getCommandName() {
        return "AllRoomPushCommand";
    }

    @Override
    public int getCommandId() {
        return 610;
    }
}
