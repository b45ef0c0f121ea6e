// Stands in for Walle's channel reader (com.meituan.android.walle:library, not served): reads the channel JSON that
// Walle packs into the APK Signing Block (ID 0x71777777); null when the APK holds none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public final class WalleChannelReader {
    public static String getChannel(Context context) {
        try (RandomAccessFile file = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            FileChannel ch = file.getChannel();
            int max = (int) Math.min(ch.size(), 0xffff + 22);
            ByteBuffer tail = read(ch, ch.size() - max, max);
            for (int i = max - 22; i >= 0; i--) {
                if (tail.getInt(i) != 0x06054b50) continue; // end of central directory
                long cd = tail.getInt(i + 16) & 0xffffffffL;
                ByteBuffer footer = read(ch, cd - 24, 24);
                if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) return null;
                long size = footer.getLong(0);
                ByteBuffer pairs = read(ch, cd - size, (int) size - 24);
                while (pairs.remaining() >= 12) {
                    int len = (int) pairs.getLong() - 4;
                    if (pairs.getInt() == 0x71777777) {
                        byte[] value = new byte[len];
                        pairs.get(value);
                        return new JSONObject(new String(value, "UTF-8")).optString("channel", null);
                    }
                    pairs.position(pairs.position() + len);
                }
                return null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static ByteBuffer read(FileChannel ch, long at, int n) throws java.io.IOException {
        ByteBuffer b = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        ch.read(b, at);
        b.flip();
        return b;
    }
}
