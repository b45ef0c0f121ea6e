/*
 * Decodes command 580 as two strings, storing the first as id and the second as rid.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 580, 用户离线指令
 */
public class OfflineCommand extends BaseCommand {
    private String id;
    private String rid;
    public OfflineCommand(ByteBuf byteBuf) {
        super(byteBuf);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setRid(final String rid) {
        this.rid = rid;
    }

    @Override
    public void decodeBody() {
        // The local named rid holds the first string, which is stored as id; the field rid gets
        // the second string.
        String rid = readString();
        setId(rid);
        setRid(readString());
    }

    public String getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    @Override
    public String getCommandName() {
        return "OfflineCommand";
    }

    @Override
    public int getCommandId() {
        return 580;
    }

}
