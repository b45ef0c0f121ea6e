/*
 * Decodes command 1 as two four-byte ints, code then detail, followed by a length-prefixed message
 * string.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class ErrorCommand extends BaseCommand {
    private int code;
    private String message;
    private int detail;

    public ErrorCommand(ByteBuf buf) {
        super(buf);
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setDetail(final int detail) {
        this.detail = detail;
    }

    @Override
    public void decodeBody() {
        // The ints come before the string, so the first eight body bytes are code and detail; a
        // message whose declared length exceeds the remaining bytes throws.
        setCode(readInt());
        setDetail(readInt());
        setMessage(readString());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getDetail() {
        return detail;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getCommandName() {
        return "ErrorCommand";
    }

    @Override
    public int getCommandId() {
        return 1;
    }
}
