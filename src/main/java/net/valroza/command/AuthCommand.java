/*
 * Decodes command id 0 as a single length-prefixed byte array, kept raw in data rather than turned
 * into a string; LoginCommand also reports id 0 but reads no body.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class AuthCommand extends BaseCommand {
    private byte[] data;

    public AuthCommand(ByteBuf buf) {
        super(buf);
    }

    public void setData(final byte[] data) {
        this.data = data;
    }

    @Override
    public void decodeBody() {
        setData(readByteArray());
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String getCommandName() {
        return "AuthCommand";
    }

    @Override
    public int getCommandId() {
        return 0;
    }

}
