/*
 * Base for decoded server commands. A subclass constructor passes the received buffer up, and this
 * constructor stores it and calls the subclass's decodeBody, which reads fields in wire order
 * through the read helpers. Strings and byte arrays share one layout: a two-byte unsigned length,
 * then that many bytes, checked against what remains. Because decodeBody runs before subclass
 * field initializers, a subclass field with an initializer is overwritten after decoding.
 */
package net.valroza.command;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

public abstract class BaseCommand {
    private ByteBuf buffer;
    private ChannelHandlerContext context;

    public abstract String getCommandName();

    public abstract int getCommandId();

    public abstract void decodeBody();

    public BaseCommand(ByteBuf byteBuf) {
        this.buffer = byteBuf;
        // The buffer must be assigned before this call, since decodeBody reads from it straight
        // away.
        decodeBody();
    }

    public byte readByte() {
        byte value = buffer.readByte();
        android.util.Log.e(TAG, "value==" + value);
        return value;
    }

    public byte[] readByteArray() {
        byte[] valueBytes = new byte[readLength()];
        buffer.readBytes(valueBytes);
        return valueBytes;
    }

    private int readLength() {
        // Example: a length of 5 with only 3 bytes left throws after the two length bytes are
        // consumed, before any data byte is read.
        int length = buffer.readUnsignedShort();
        if (length > buffer.readableBytes()) {
            throw new IndexOutOfBoundsException("length " + length + " exceeds readable bytes " + buffer.readableBytes());
        }
        return length;
    }

    public ChannelHandlerContext getContext() {
        return context;
    }

    public int readInt() {
        int value = buffer.readInt();
        android.util.Log.e(TAG, "value==" + value);
        return value;
    }

    public long readLong() {
        return buffer.readLong();
    }

    public short readShort() {
        return buffer.readShort();
    }

    public String readString() {
        int length = readLength();
        byte[] data = new byte[length];
        buffer.readBytes(data);
        // Stays the empty string if UTF-8 decoding throws, so callers get "" rather than null.
        String result = "";
        try {
            result = new String(data, "utf-8");
            android.util.Log.e(TAG, "result==" + result);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    private static final String TAG = "SocketUtil";

    public void setContext(final ChannelHandlerContext context) {
        this.context = context;
    }
}
