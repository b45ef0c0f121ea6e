package net.valroza.command;

import static org.junit.Assert.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandFramingTest {

    private static void writeString(ByteBuf buf, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        buf.writeShort(b.length);
        buf.writeBytes(b);
    }

    @Test
    public void chatCommandReadsFieldsInWireOrder() {
        ByteBuf buf = Unpooled.buffer();
        for (String s : new String[]{"u1", "小明", "r9", "", "你好"}) {
            writeString(buf, s);
        }
        ChatCommand cmd = new ChatCommand(buf);
        assertEquals("u1", cmd.getSenderId());
        assertEquals("小明", cmd.getSenderName());
        assertEquals("r9", cmd.getRoomId());
        assertEquals("", cmd.getTargetId());
        assertEquals("你好", cmd.getMessage());
        assertEquals(0, buf.readableBytes());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void lengthPastTheBufferIsRefused() {
        ByteBuf buf = Unpooled.buffer();
        buf.writeShort(40);
        buf.writeBytes(new byte[]{1, 2, 3});
        new ChatCommand(buf);
    }
}
