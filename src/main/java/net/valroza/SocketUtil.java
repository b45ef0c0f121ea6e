/*
 * Builds binary packets for a chat-room socket protocol and writes them to a Netty channel. Each
 * build method fills a fresh buffer with a four-byte command code followed by length-prefixed
 * UTF-8 strings through writeString. Each public send method then passes that buffer to
 * sendFramed, which puts a two-byte total length in front before writing. One lazily created
 * instance is reached through getInstance, and connect stores a shared static SocketClient that
 * disconnect needs before it does anything.
 */
package net.valroza;

import com.aldano.library.log.Logger;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

public class SocketUtil {
    public static final String TAG = "SocketUtil";
    private static SocketUtil instance;  // 单例的实例对象（全局变量）
    private static SocketClient connection;// 连接封装层
    /**
     * Written as the first string after the command code by every builder except buildPing and
     * sendRawMessage; its six UTF-8 bytes plus the two-byte length take 8 bytes on the wire.
     */
    private final static String PREFIX = "leshow";

    /**
     * Encodes a string as a two-byte length followed by its UTF-8 bytes, so a two-letter ASCII
     * string takes 4 bytes; a null string writes nothing at all, not even a length, and an
     * encoding exception is only printed.
     */
    private void writeString(ByteBuf byteBuf, String string) {
        if (string != null) {
            try {
                byte[] data = string.getBytes("utf-8");
                // Only the low 16 bits of the length fit in this field, and BaseCommand reads it
                // back as an unsigned short.
                byteBuf.writeShort(data.length);// 写入字符串长度
                byteBuf.writeBytes(data);// 写入字节数组
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static SocketUtil getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new SocketUtil();
        }
        return instance;
    }

    private SocketUtil() {

    }

    /**
     * 1200
     * 移除禁言
     */
    private ByteBuf buildCode1200(String userId, String targetUserId) {
        // Payload is int 1200, the prefix, userId and targetUserId, the same layout
        // buildCode1200Ack produces byte for byte.
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(1200);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, targetUserId);
        return buf;
    }

    /**
     * 59
     */
    private ByteBuf buildCode59(String userId, String rid) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(59);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, rid);
        return buf;
    }

    /**
     * 60
     * 同步
     */
    private ByteBuf buildCode60(String userId, String msgId) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(60);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, msgId);
        return buf;
    }

    /**
     * 1200
     * 移除禁言
     */
    private ByteBuf buildCode1200Ack(String userId, String targetId) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(1200);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, targetId);
        return buf;
    }

    /**
     * 70
     */
    private ByteBuf buildCode70(String userId, String ts) {
        final ByteBuf buf = Unpooled.buffer();
        // The ts value goes out as a length-prefixed string, not as a number.
        buf.writeInt(70);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, ts);
        return buf;
    }

    /**
     * 1100
     * 禁言指令
     */
    private ByteBuf buildCode1100(String userId, String time) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(1100);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, time);
        return buf;
    }


    /**
     * 51
     * 心跳包
     */
    private ByteBuf buildPing() {
        final ByteBuf buf = Unpooled.buffer();
        // The heartbeat carries only the four-byte code 51, with no prefix and no strings.
        buf.writeInt(51);
        return buf;
    }

    /**
     * 53
     */
    private ByteBuf buildInnerRoomMessage(String userId, String rid, String msgId) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(53);
        Logger.debug(TAG, "inner room message ==53");
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, rid);
        writeString(buf, msgId);
        return buf;
    }

    /**
     * 加上两字节长度头后发送
     */
    private void sendFramed(Channel channel, ByteBuf payload) {
        // Reads the payload size without consuming it, and the indexed writeBytes copies from
        // offset 0 without moving the payload's reader index; for a ping the payload is 4 bytes,
        // so the frame is 6 bytes: the length 4 in two bytes, then the code.
        int length = payload.readableBytes();
        ByteBuf framed = Unpooled.buffer(2 + length);
        framed.writeShort(length);
        framed.writeBytes(payload, 0, length);
        // If the channel is not active, the framed buffer is not written and the call returns
        // quietly.
        if (channel.isActive()) {
            channel.writeAndFlush(framed);
        }
    }

    /**
     * 58
     */
    private ByteBuf buildGroupChatMessage(String senderId, String roomId, String targetId, String message) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(58);
        writeString(buf, PREFIX);
        writeString(buf, senderId);
        writeString(buf, roomId);
        writeString(buf, targetId);
        writeString(buf, message);
        return buf;
    }

    /**
     * 52
     */
    private ByteBuf buildChatMessage(String userId, String rid, String target, String message) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(52);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, rid);
        writeString(buf, target);
        writeString(buf, message);
        return buf;
    }

    /**
     * 50
     * 进入房间
     */
    private ByteBuf buildEnterRoomMessage(String userId, String roomId, String sessionId) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(50);
        Logger.debug(TAG, "TYPE_ENTER_ROOM ===50");
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, roomId);
        writeString(buf, sessionId);
        return buf;
    }

    /**
     * 57
     * 退出房间
     */
    private ByteBuf buildExitRoomMessage(String userId, String roomId) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(57);
        writeString(buf, PREFIX);
        writeString(buf, userId);
        writeString(buf, roomId);
        return buf;
    }

    // 编码 0 + 三个字符串，不带前缀
    public void sendRawMessage(Channel channel, String id, String roomId, String messageBody) {
        // Also uses code 0 like buildPrefixedPacket, but this layout has no prefix: int 0, then
        // id, roomId and messageBody.
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(0);
        writeString(buf, id);
        writeString(buf, roomId);
        writeString(buf, messageBody);
        sendFramed(channel, buf);
    }

    /**
     * 发送心跳信息
     */
    public void sendPing(Channel channel) {
        sendFramed(channel, buildPing());
    }

    /**
     * 发送退出房间的信息
     */
    public void sendExitRoom(Channel channel, String userId, String roomId) {
        // For userId "u1" and roomId "r9" the payload is 4 + 8 + 4 + 4 = 20 bytes and the frame
        // 22.
        sendFramed(channel, buildExitRoomMessage(userId, roomId));
    }

    public void sendGroupChat(Channel channel, String senderId, String roomId, String targetId, String message) {
        sendFramed(channel, buildGroupChatMessage(senderId, roomId, targetId, message));
    }

    public void sendEnterRoom(Channel channel, String userId, String roomId, String sessionId) {
        sendFramed(channel, buildEnterRoomMessage(userId, roomId, sessionId));
    }

    public void sendEnterRoomWithSuffix(Channel channel, String userId, String roomId, String suffix) {
        // Sends a code 52 packet in which suffix fills the target slot and userId is repeated in
        // the message slot.
        sendFramed(channel, buildChatMessage(userId, roomId, suffix, userId));
    }

    public void sendCode59(Channel channel, String id, String roomId) {
        sendFramed(channel, buildCode59(id, roomId));
    }

    public void sendCode60(Channel channel, String id, String sessionId) {
        sendFramed(channel, buildCode60(id, sessionId));
    }

    public void sendInnerRoomMessage(Channel channel, String id, String roomId, String messageBody) {
        sendFramed(channel, buildInnerRoomMessage(id, roomId, messageBody));
    }

    public void sendPrefixedMessage(Channel channel, String userId, String roomId, String secondUserId) {
        sendFramed(channel, buildPrefixedPacket(userId, roomId, secondUserId));
    }

    public void sendCode70(Channel channel, String userId, String suffix) {
        sendFramed(channel, buildCode70(userId, suffix));
    }

    public void sendCode1200Ack(Channel channel, String userId, String suffix) {
        sendFramed(channel, buildCode1200Ack(userId, suffix));
    }

    public void sendCode1100(Channel channel, String userId, String suffix) {
        sendFramed(channel, buildCode1100(userId, suffix));
    }

    public void sendChatMessage(Channel channel, String robotId, String noticeId, String targetUserId, String text) {
        sendFramed(channel, buildChatMessage(robotId, noticeId, targetUserId, text));
    }

    public void connect(String ip, int port, SocketClient.Listener listener) {
        // Keeps the SocketClient singleton in the static field so that a later disconnect can
        // reach it, then hands it the address and listener.
        connection = SocketClient.getInstance();
        connection.connect(ip, port, listener);
    }

    public void disconnect() {
        // Does nothing if connect has never been called.
        if (connection != null) {
            connection.disconnect();
        }
    }

    private ByteBuf buildPrefixedPacket(String userId, String roomId, String secondUserId) {
        final ByteBuf buf = Unpooled.buffer();
        buf.writeInt(0);
        writeString(buf, PREFIX);
        // The two ids are joined with '#', so "a" and "b" go out as the single string "a#b".
        writeString(buf, userId + "#" + secondUserId);// 参数1
        writeString(buf, roomId);// 参数2
        return buf;
    }
}
