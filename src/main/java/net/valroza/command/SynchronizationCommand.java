/*
 * Decodes command 60 as three strings, userId, roomId and sessionId, followed by a single flag
 * byte. FLAG_ON and FLAG_OFF name the values 1 and 0, and the decoder stores the byte exactly as
 * it arrives. The outgoing code 60 from SocketUtil is laid out differently: the prefix, a user id
 * and a message id.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class SynchronizationCommand extends BaseCommand {
    public static final byte FLAG_ON = 1;
    public static final byte FLAG_OFF = 0;
    private String userId;
    private String roomId;
    private String sessionId;
    private byte flag;

    public SynchronizationCommand(ByteBuf buf) {
        super(buf);
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void decodeBody() {
        setUserId(readString());
        setRoomId(readString());
        setSessionId(readString());
        // The flag is the last field, a single byte read through readByte, which also logs it.
        setFlag(readByte());
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRoomId() {
        return roomId;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    @Override
    public String getCommandName() {
        return "SynchronizationCommand";
    }

    @Override
    public int getCommandId() {
        return 60;
    }
}
