package net.valroza;

import android.text.TextUtils;

import com.video.lizhi.AppHelper;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.ReplayingDecoder;
import io.netty.util.concurrent.ScheduledFuture;
import java.util.List;
import java.util.concurrent.TimeUnit;
import net.valroza.command.*;

/**
 * 长连接: connects to the room server, turns each frame into its command for the listener and
 * sends a ping every PING_SECONDS while the channel is open.
 */
public class SocketClient {
    private static final int PING_SECONDS = 30;
    private static SocketClient instance;
    private EventLoopGroup group;

    /**
     * Called on the socket's own thread, not the main thread.
     */
    public interface Listener {
        void onConnected(Channel channel);

        void onCommand(BaseCommand command);

        void onDisconnected();
    }

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    SocketClient() {
    }

    public synchronized void connect(String ip, int port, final Listener listener) {
        disconnect();
        group = new NioEventLoopGroup(1);
        new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) {
                ch.pipeline().addLast(new FrameDecoder(), new CommandHandler(listener));
            }
        }).connect(ip, port).addListener((ChannelFutureListener) future -> {
            if (!future.isSuccess()) {
                listener.onDisconnected();
            }
        });
    }

    /**
     * Closes the channel and its thread; the listener hears onDisconnected.
     */
    public synchronized void disconnect() {
        if (group != null) {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            group = null;
        }
    }

    /**
     * [u16 length][i32 code][fields]; the code picks the command that reads the fields.
     */
    static class FrameDecoder extends ReplayingDecoder<FrameState> {
        private int length;

        FrameDecoder() {
            super(FrameState.READ_LEN);
        }

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            switch (state()) {
                case READ_LEN:
                    length = in.readUnsignedShort();
                    checkpoint(FrameState.READ_BODY);
                case READ_BODY:
                    ByteBuf body = in.readSlice(length);
                    checkpoint(FrameState.READ_LEN);
                    BaseCommand command = toCommand(body.readInt(), body);
                    if (command != null) {
                        command.setContext(ctx);
                        out.add(command);
                    }
            }
        }
    }

    /**
     * Code 0 is both: AuthCommand has a body, LoginCommand none. Unknown codes give null.
     */
    static BaseCommand toCommand(int code, ByteBuf body) {
        switch (code) {
            case 0: return body.isReadable() ? new AuthCommand(body) : new LoginCommand(body);
            case 1: return new ErrorCommand(body);
            case 50: return new EnterRoomCommand(body);
            case 51: return new PingCommand(body);
            case 52: return new GroupChatCommand(body);
            case 57: return new ExitRoomCommand(body);
            case 58: return new ChatCommand(body);
            case 59: return new ClientPushCommand(body);
            case 60: return new SynchronizationCommand(body);
            case 570: return new SystemSinglePushCommand(body);
            case 580: return new OfflineCommand(body);
            case 590: return new RoomPushCommand(body);
            case 600: return new WorldPushCommand(body);
            case 610: return new AllRoomPushCommand(body);
            case 910: return new OnePointLoginCommand(body);
            case 1000: return new KickMessageCommand(body);
            case 1100: return new GagMessageCommand(body);
            case 1200: return new UnGagMessageCommand(body);
            default: return null;
        }
    }

    private static class CommandHandler extends SimpleChannelInboundHandler<BaseCommand> {
        private final Listener listener;
        private ScheduledFuture<?> ping;

        CommandHandler(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void channelActive(final ChannelHandlerContext ctx) {
            AppHelper.setSocketChannel(ctx.channel());
            listener.onConnected(ctx.channel());
            // 心跳
            ping = ctx.executor().scheduleAtFixedRate(() -> SocketUtil.getInstance().sendPing(ctx.channel()),
                    PING_SECONDS, PING_SECONDS, TimeUnit.SECONDS);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, BaseCommand command) {
            // 服务器没给出错误文字时，按错误码取本地文字
            if (command instanceof ErrorCommand && TextUtils.isEmpty(((ErrorCommand) command).getMessage())) {
                ((ErrorCommand) command).setMessage(AppHelper.getSocketErrorMessage(((ErrorCommand) command).getCode()));
            }
            listener.onCommand(command);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            ping.cancel(false);
            listener.onDisconnected();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
