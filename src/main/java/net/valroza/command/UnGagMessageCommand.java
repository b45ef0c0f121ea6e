/*
 * Decodes command 1200 as three strings read as senderId, targetId, roomId. It matches
 * GagMessageCommand without the trailing expire int, while the outgoing code 1200 from SocketUtil
 * sends the prefix and only two more strings.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 1200, 移除禁言
 */
public class UnGagMessageCommand extends BaseCommand {

    private String senderId;
    private String roomId;//房间ID
    private String targetId;

    public UnGagMessageCommand(ByteBuf buf) {
        super(buf);
    }

    public void setSenderId(final String senderId) {
        this.senderId = senderId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setTargetId(final String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void decodeBody() {
        setSenderId(readString());
        // The target is read before the room, as in GagMessageCommand, so swapping these reads
        // would exchange the two ids.
        setTargetId(readString());
        setRoomId(readString());
    }

    public String getSenderId() {
        return senderId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public String getCommandName() {
        return "UnGagMessageCommand";
    }

    @Override
    public int getCommandId() {
        return 1200;
    }
}
