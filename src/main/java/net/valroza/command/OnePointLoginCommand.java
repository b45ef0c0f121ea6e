/*
 * Decodes command 910 as a single length-prefixed UTF-8 token. If decoding the bytes fails,
 * readString yields an empty token, and a body too short for its length throws during
 * construction.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class OnePointLoginCommand extends BaseCommand {
    private String token;

    public OnePointLoginCommand(ByteBuf byteBuf) {
        super(byteBuf);
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public void decodeBody() {
        setToken(readString());
    }

    public String getToken() {
        return token;
    }

    @Override
    public String getCommandName() {
        return "OnePointLoginCommand";
    }

    @Override
    public int getCommandId() {
        return 910;
    }
}
