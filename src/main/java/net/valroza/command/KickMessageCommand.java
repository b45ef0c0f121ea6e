/*
 * Decodes command 1000 as three strings read in the order userId, roomId, reason, so reason comes
 * last on the wire although it is declared second. The values are set once, while the BaseCommand
 * constructor runs.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class KickMessageCommand extends BaseCommand {
    private String userId;
    private String reason;// 踢出理由
    private String roomId; //房间id


    public KickMessageCommand(ByteBuf buf) {
        super(buf);
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void decodeBody() {
        // Swapping the last two reads would put the room id into reason.
        setUserId(readString());
        setRoomId(readString());
        setReason(readString());
    }

    public String getUserId() {
        return userId;
    }

    public String getReason() {
        return reason;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getCommandName() {
        return "KickMessageCommand";
    }

    @Override
    public int getCommandId() {
        return 1000;
    }
}
