/*
 * Keeps one static Netty TCP connection for JSON messages framed by a 4-byte length prefix. Class
 * loading builds the bootstrap and then connects, in field order, so bootstrap must be declared
 * before channel. sendMsg registers the caller's listener under the message id in
 * TcpClientHandler.listenerMap, then encodes and writes the message. The handler later answers
 * that listener when a reply with the same id arrives, and it replaces channel after a disconnect.
 */
package com.neusoft.ssp.download.http;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import com.neusoft.codec.MessageCodec;
import com.neusoft.json.JsonConverter;
import com.neusoft.ssp.downloadfile.DownLoadListener;

public class TcpClient {
    /**
     * Delay in seconds before reconnecting; a non-numeric reconnectDelay property makes class
     * loading fail.
     */
    static final int RECONNECT_DELAY = Integer
            .parseInt(System.getProperty("reconnectDelay", "5"));
    // The server of the statistics link; the system properties "ssp.store.tcp.host" and
    // "ssp.store.tcp.port" point it elsewhere.
    public static String HOST = System.getProperty("ssp.store.tcp.host", "203.0.113.10");
    public static int PORT = Integer.getInteger("ssp.store.tcp.port", 9999);
    private static JsonConverter gson=new JsonConverter();
    public static Bootstrap bootstrap = getBootstrap();
    public static Channel channel = getChannel(HOST, PORT);

    public final static Bootstrap getBootstrap() {
       NioEventLoopGroup eventLoop=new NioEventLoopGroup();
        final Bootstrap b = new Bootstrap();
        b.group(eventLoop).channel(NioSocketChannel.class);
        b.handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) throws Exception {
                ChannelPipeline p = ch.pipeline();
                // Inbound, the decoder reads a 4-byte length and then strips those 4 bytes, so the
                // string decoder sees only the payload.
                p.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(
                        Integer.MAX_VALUE, 0, 4, 0, 4));
                // Outbound handlers run in reverse order: StringEncoder turns the string into
                // UTF-8 bytes, then this prepends their length, so a 10-byte payload leaves as 14
                // bytes.
                p.addLast("frameEncoder", new LengthFieldPrepender(4));
                p.addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
                p.addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
                p.addLast("handler", new TcpClientHandler());
            }
        });
        // Disables Nagle's algorithm so small messages are sent without a batching delay.
        b.option(ChannelOption.TCP_NODELAY, true);
        return b;
    }

    public final static Channel getChannel(String host, int port) {
        Channel channel = null;
        try {
            // Blocks until the connect completes; any failure is swallowed and null is returned,
            // which sendMsg treats as no connection.
            channel = bootstrap.connect(host, port).sync().channel();
        } catch (Exception e) {
        }
        return channel;
    }

    public static void sendMsg(NettyBean msg, DownLoadListener listener) {
        try {
            if (channel != null) {
                //将监听类放入map集合
            	TcpClientHandler.listenerMap.put(msg.getId(), listener);
                // sync() waits for the write and rethrows a write failure; the catch then removes
                // the listener and reports the failure to it.
                channel.writeAndFlush(MessageCodec.encode(gson.convert(msg))).sync();
            } else {
                listener.onFailure("消息发送失败,连接尚未建立!");
            }
        } catch (Exception e) {
            if (msg != null) {
                TcpClientHandler.listenerMap.remove(msg.getId());
            }
            if (listener != null) {
                listener.onFailure("消息发送失败!");
            }
        }
    }
}
