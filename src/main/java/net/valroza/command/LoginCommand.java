/*
 * Represents command id 0 with no body: decodeBody reads nothing, so the buffer stays exactly
 * where the constructor received it.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class LoginCommand extends BaseCommand {

    public LoginCommand(ByteBuf buf) {
        super(buf);
    }

    @Override
    public String getCommandName() {
        return "LoginCommand";
    }

    @Override
    public int getCommandId() {
        return 0;
    }

    @Override
    public void decodeBody() {

    }
}
