/*
 * Decodes command 1100 as three strings and a four-byte int. The read order is senderId, targetId,
 * roomId, then expire, which differs from the order the fields are declared in, and the getters
 * return what the BaseCommand constructor decoded.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 1100, 禁言
 */

public class GagMessageCommand extends BaseCommand {
    private String senderId;
    private String roomId;// 房间id
    private String targetId;// 禁言id
    /**
     * Read as a signed four-byte int after the three strings.
     */
    private int expire;
    public GagMessageCommand(ByteBuf buf) {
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

    public void setExpire(final int expire) {
        this.expire = expire;
    }

    @Override
    public void decodeBody() {
        setSenderId(readString());
        // The target comes before the room on the wire, so swapping these two lines would exchange
        // the two ids.
        setTargetId(readString());
        setRoomId(readString());
        setExpire(readInt());
    }

    public String getSenderId() {
        return senderId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getExpire() {
        return expire;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public String getCommandName() {
        return "GagMessageCommand";
    }

    @Override
    public int getCommandId() {
        return 1100;
    }
}
