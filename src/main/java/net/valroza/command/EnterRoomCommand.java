/*
 * Decodes command 50 as four strings: userId, userName, roomId, sessionId. status is not on the
 * wire; it starts at -1 and changes only through setStatus.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

public class EnterRoomCommand extends BaseCommand {
    private String userId;
    private String userName;
    private String roomId;
    private String sessionId;
    /**
     * This initializer runs after the BaseCommand constructor has called decodeBody, so any value
     * decodeBody put in status would be reset to -1.
     */
    private int status = -1;

    public EnterRoomCommand(ByteBuf buf) {
        super(buf);
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void decodeBody() {
        // Reads follow the wire order, and a body that ends before the fourth string throws
        // IndexOutOfBoundsException from the length check.
        setUserId(readString());
        setUserName(readString());
        setRoomId(readString());
        setSessionId(readString());
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getCommandName() {
        return "EnterRoomCommand";
    }

    @Override
    public int getCommandId() {
        return 50;
    }
}
