/*
 * Decodes command 58 as five length-prefixed strings read in the order senderId, senderName,
 * roomId, targetId, message. The BaseCommand constructor fills the fields and the getters return
 * them, and decodeBody is the only place in this file that calls the setters.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class ChatCommand extends BaseCommand {
    private String senderId;
    private String message;
    private String roomId;
    private String targetId;
    private String senderName;

    public ChatCommand(ByteBuf buf) {
        super(buf);
    }

    public void setSenderId(final String senderId) {
        this.senderId = senderId;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setTargetId(final String targetId) {
        this.targetId = targetId;
    }

    public void setSenderName(final String senderName) {
        this.senderName = senderName;
    }

    @Override
    public void decodeBody() {
        // Incoming code 58 has the sender name second, while the outgoing code 58 from SocketUtil
        // starts with the prefix and has no name field.
        setSenderId(readString());
        setSenderName(readString());
        setRoomId(readString());
        setTargetId(readString());
        setMessage(readString());
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderName() {
        return senderName;
    }

    @Override
    public int getCommandId() {
        return 58;
    }

    @Override
    public String getCommandName() {
        return "ChatCommand";
    }
}
