/*
 * Decodes command 570 as two strings, id then message, both read in the BaseCommand constructor.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 推送单个人的消息
 * 570
 */

public class SystemSinglePushCommand extends BaseCommand {
    private String id;
    private String message;
    public SystemSinglePushCommand(ByteBuf byteBuf) {
        super(byteBuf);
    }

    public void setId(final String id) {
        this.id = id;

    }

    public void setMessage(final String message) {
        this.message = message;

    }

    @Override
    public void decodeBody() {
        // id must be read first; a body that holds only one string makes the second readString
        // throw IndexOutOfBoundsException.
        setId(readString());
        setMessage(readString());
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getCommandName() {
        return "SystemSinglePushCommand";
    }

    @Override
    public int getCommandId() {
        return 570;
    }

}
