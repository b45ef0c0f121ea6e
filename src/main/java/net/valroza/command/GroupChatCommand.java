/*
 * Decodes command 52 as five strings in the order senderId, senderName, groupId, targetId,
 * message. The layout matches ChatCommand except that the third string is kept as groupId instead
 * of roomId. The outgoing code 52 from SocketUtil.buildChatMessage carries the prefix and four
 * strings but no sender name.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class GroupChatCommand extends BaseCommand {
    private String senderId;
    private String message;
    private String groupId;
    private String targetId;
    private String senderName;

    public GroupChatCommand(ByteBuf buf) {
        super(buf);
    }

    public void setSenderId(final String senderId) {
        this.senderId = senderId;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setTargetId(final String targetId) {
        this.targetId = targetId;
    }

    public void setSenderName(final String senderName) {
        this.senderName = senderName;
    }

    @Override
    public void decodeBody() {
        setSenderId(readString());
        // senderName is second on the wire even though it is declared last.
        setSenderName(readString());
        setGroupId(readString());
        setTargetId(readString());
        setMessage(readString());
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderName() {
        return senderName;
    }

    @Override
    public int getCommandId() {
        return 52;
    }

    @Override
    public String getCommandName() {
        return "GroupChatCommand";
    }
}
