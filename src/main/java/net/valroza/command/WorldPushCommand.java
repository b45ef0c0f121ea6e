/*
 * Decodes command 600 as two strings, senderId then message, both set while the BaseCommand
 * constructor runs, so the getters are ready as soon as the object is built.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;

/**
 * 600, 推送全服用户
 */

public class WorldPushCommand extends BaseCommand {

        private String senderId;
        private String message;

        public WorldPushCommand(ByteBuf byteBuf) {
            super(byteBuf);
        }

        public void setSenderId(final String senderId) {
            this.senderId = senderId;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        @Override
        public void decodeBody() {
            // A missing message string throws from the length check, so a partial body makes
            // construction fail.
            setSenderId(readString());
            setMessage(readString());
        }

        public String getSenderId() {
            return senderId;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String getCommandName() {
            return "WorldPushCommand";
        }

        @Override
        public int getCommandId() {
            return 600;
        }
}
