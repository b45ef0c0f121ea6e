/*
 * Represents heartbeat command 51, the same code SocketUtil sends; it has no body, so decodeBody
 * reads nothing.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class PingCommand extends BaseCommand {

    public PingCommand(ByteBuf buf) {
        super(buf);
    }

    @Override
    public String getCommandName() {
        return "PingCommand";
    }

    @Override
    public int getCommandId() {
        return 51;
    }

    @Override
    public void decodeBody() {

    }

}
