package net.valroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.valroza.command.BaseCommand;
import net.valroza.command.ChatCommand;
import net.valroza.command.EnterRoomCommand;
import net.valroza.command.ErrorCommand;
import net.valroza.command.ExitRoomCommand;
import net.valroza.server.RoomServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    /** A client whose channel and commands land in one queue. */
    private static BlockingQueue<Object> connect(SocketClient client, int port) {
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        client.connect("127.0.0.1", port, new SocketClient.Listener() {
            public void onConnected(Channel channel) { events.add(channel); }
            public void onCommand(BaseCommand command) { events.add(command); }
            public void onDisconnected() { }
        });
        return events;
    }

    /** The frame SocketUtil writes: length, code, "leshow", then the strings. */
    private static void send(Channel ch, int code, String... fields) {
        ByteBuf buf = Unpooled.buffer().writeShort(0).writeInt(code);
        for (String s : code == 0 ? fields : prefixed(fields)) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            buf.writeShort(b.length).writeBytes(b);
        }
        ch.writeAndFlush(buf.setShort(0, buf.readableBytes() - 2));
    }

    private static String[] prefixed(String[] fields) {
        String[] all = new String[fields.length + 1];
        all[0] = "leshow";
        System.arraycopy(fields, 0, all, 1, fields.length);
        return all;
    }

    private static <T> T next(BlockingQueue<Object> events, Class<T> type) throws InterruptedException {
        for (Object o; (o = events.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (type.isInstance(o)) return type.cast(o);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void chatAndExitReachTheOtherMemberOfTheRoom() throws Exception {
        RoomServer server = new RoomServer();
        int port = server.start(0);
        SocketClient clientA = new SocketClient(), clientB = new SocketClient();
        BlockingQueue<Object> a = connect(clientA, port), b = connect(clientB, port);
        Channel chA = next(a, Channel.class), chB = next(b, Channel.class);
        for (Object[] u : new Object[][]{{chA, "u1"}, {chB, "u2"}}) {
            send((Channel) u[0], 0, (String) u[1], "r1", "");
            send((Channel) u[0], 50, (String) u[1], "r1", "s-" + u[1]);
        }
        next(b, EnterRoomCommand.class);
        send(chA, 58, "u1", "r1", "", "你好");
        ChatCommand chat = next(b, ChatCommand.class);
        assertEquals("u1", chat.getSenderId());
        assertEquals("你好", chat.getMessage());
        send(chA, 57, "u1", "r1");
        ExitRoomCommand exit = next(b, ExitRoomCommand.class);
        assertEquals("u1", exit.getId());
        assertEquals("r1", exit.getRid());
        clientA.disconnect();
        clientB.disconnect();
        server.stop();
    }

    @Test
    public void errorFrameSplitAcrossReadsBecomesErrorCommand() {
        EmbeddedChannel ch = new EmbeddedChannel(new SocketClient.FrameDecoder());
        byte[] text = "房间已满".getBytes(StandardCharsets.UTF_8);
        ByteBuf frame = Unpooled.buffer().writeShort(14 + text.length).writeInt(1).writeInt(5002).writeInt(7)
                .writeShort(text.length).writeBytes(text);
        ch.writeInbound(frame.readRetainedSlice(5));
        assertTrue(ch.inboundMessages().isEmpty());
        ch.writeInbound(frame);
        ErrorCommand error = ch.readInbound();
        assertEquals(5002, error.getCode());
        assertEquals(7, error.getDetail());
        assertEquals("房间已满", error.getMessage());
    }
}
