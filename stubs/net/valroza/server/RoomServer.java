// Stand-in for the room socket server: auth and login, rooms, chat relay, ping, gag, kick and
// one-point login on loopback, with the frames SocketUtil writes and net.valroza.command reads.
package net.valroza.server;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GlobalEventExecutor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RoomServer {
    private static final String PREFIX = "leshow";
    private static final int ERROR_NOT_SIGNED_IN = 1, ERROR_NOT_IN_ROOM = 2, ERROR_GAGGED = 3;
    private static final AttributeKey<String> USER = AttributeKey.valueOf("user"), TOKEN = AttributeKey.valueOf("token"),
            ROOM = AttributeKey.valueOf("room"), SESSION = AttributeKey.valueOf("session");
    private final NioEventLoopGroup group = new NioEventLoopGroup();
    private final Map<String, Channel> logins = new ConcurrentHashMap<>();
    private final Map<String, ChannelGroup> rooms = new ConcurrentHashMap<>();
    private final Map<String, Long> gagged = new ConcurrentHashMap<>(); // room#user -> until (ms)
    private Channel server;

    /** Listens on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws InterruptedException {
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(65537, 0, 2, 0, 2), new LengthFieldPrepender(2),
                                new SimpleChannelInboundHandler<ByteBuf>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) {
                                        handle(ctx.channel(), in);
                                    }
                                });
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        server.close();
        group.shutdownGracefully();
    }

    /** Takes the user out of the room and tells its members (1000). */
    public void kick(String userId, String roomId, String reason) {
        broadcast(roomId, frame(1000, userId, roomId, reason));
        Channel ch = logins.get(userId);
        if (ch != null && roomId.equals(ch.attr(ROOM).get())) {
            leave(ch, roomId);
        }
    }

    private void handle(Channel ch, ByteBuf in) {
        int code = in.readInt();
        if (code == 51) {
            ch.writeAndFlush(frame(51));
            return;
        }
        String first = str(in);
        if (code == 0) {
            login(ch, PREFIX.equals(first) ? str(in).split("#")[0] : first, !PREFIX.equals(first));
            return;
        }
        String user = ch.attr(USER).get(), room = ch.attr(ROOM).get();
        if (user == null) {
            ch.writeAndFlush(frame(1, ERROR_NOT_SIGNED_IN, code, "not signed in"));
        } else if (code == 50) {
            String userId = str(in), roomId = str(in), session = str(in);
            if (room != null) {
                leave(ch, room);
            }
            ch.attr(ROOM).set(roomId);
            ch.attr(SESSION).set(session);
            rooms.computeIfAbsent(roomId, r -> new DefaultChannelGroup(GlobalEventExecutor.INSTANCE)).add(ch);
            broadcast(roomId, frame(50, userId, userId, roomId, session));
        } else if (room == null || (code == 57 || code == 52 || code == 58) && !room.equals(field(in, 1))) {
            ch.writeAndFlush(frame(1, ERROR_NOT_IN_ROOM, code, "not in the room"));
        } else if (code == 57) {
            leave(ch, room);
        } else if (code == 52 || code == 58) {
            String sender = str(in), roomId = str(in), target = str(in), message = str(in);
            Long until = gagged.get(room + "#" + user);
            if (until != null && until > System.currentTimeMillis()) {
                ch.writeAndFlush(frame(1, ERROR_GAGGED, code, "gagged"));
            } else {
                broadcast(room, frame(code, sender, sender, roomId, target, message));
            }
        } else if (code == 1100) {
            String target = str(in);
            int seconds = Integer.parseInt(str(in));
            gagged.put(room + "#" + target, System.currentTimeMillis() + seconds * 1000L);
            broadcast(room, frame(1100, user, target, room, seconds));
        } else if (code == 1200) {
            str(in);
            String target = str(in);
            gagged.remove(room + "#" + target);
            broadcast(room, frame(1200, user, target, room));
        }
    }

    /** 0 without PREFIX is auth (answered with a token), with PREFIX it is login; an older login of the user gets 910. */
    private void login(Channel ch, String userId, boolean auth) {
        String token = UUID.randomUUID().toString();
        ch.attr(USER).set(userId);
        ch.attr(TOKEN).set(token);
        Channel old = logins.put(userId, ch);
        if (old != null && old != ch) {
            old.writeAndFlush(frame(910, old.attr(TOKEN).get())).addListener(ChannelFutureListener.CLOSE);
        }
        ch.writeAndFlush(auth ? frame(0, token.getBytes(StandardCharsets.UTF_8)) : frame(0));
    }

    private void leave(Channel ch, String roomId) {
        broadcast(roomId, frame(57, ch.attr(USER).get(), roomId, ch.attr(SESSION).get()));
        rooms.get(roomId).remove(ch);
        ch.attr(ROOM).set(null);
    }

    private void broadcast(String roomId, ByteBuf frame) {
        ChannelGroup members = rooms.get(roomId);
        if (members != null) {
            members.writeAndFlush(frame);
        } else {
            frame.release();
        }
    }

    /** The n-th string after the PREFIX, leaving the reader where it is. */
    private static String field(ByteBuf in, int n) {
        ByteBuf copy = in.duplicate();
        for (int i = 0; i < n; i++) {
            str(copy);
        }
        return str(copy);
    }

    private static String str(ByteBuf in) {
        return in.readCharSequence(in.readUnsignedShort(), StandardCharsets.UTF_8).toString();
    }

    private static ByteBuf frame(int code, Object... fields) {
        ByteBuf buf = Unpooled.buffer().writeInt(code);
        for (Object f : fields) {
            if (f instanceof Integer) {
                buf.writeInt((Integer) f);
            } else {
                byte[] b = f instanceof String ? ((String) f).getBytes(StandardCharsets.UTF_8) : (byte[]) f;
                buf.writeShort(b.length).writeBytes(b);
            }
        }
        return buf;
    }
}
