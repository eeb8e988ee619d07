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
import com.neusoft.json.JsonMapper;
import com.neusoft.ssp.downloadfile.DownLoadListener;

public class TcpClient {
    static final int RECONNECT_DELAY = Integer
            .parseInt(System.getProperty("reconnectDelay", "5"));
    public static String HOST = "203.0.113.10";
    public static int PORT = 9999;
    private static JsonMapper gson=new JsonMapper();
    public static Bootstrap bootstrap = getBootstrap();
    public static Channel channel = getChannel(HOST, PORT);

    public final static Bootstrap getBootstrap() {
       NioEventLoopGroup eventLoop=new NioEventLoopGroup();
        final Bootstrap b = new Bootstrap();
        b.group(eventLoop).channel(NioSocketChannel.class);
        b.handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) throws Exception {
                ChannelPipeline p = ch.d();
                p.a("frameDecoder", new LengthFieldBasedFrameDecoder(
                        Integer.MAX_VALUE, 0, 4, 0, 4));
                p.a("frameEncoder", new LengthFieldPrepender(4));
                p.a("decoder", new StringDecoder(CharsetUtil.d_3));
                p.a("encoder", new StringEncoder(CharsetUtil.d_3));
                p.a("handler", new TcpClientHandler());
            }
        });
        b.option(ChannelOption.n, true);
        return b;
    }

    public final static Channel getChannel(String host, int port) {
        Channel channel = null;
        try {
            channel = bootstrap.a(host, port).f().e();
        } catch (Exception e) {
        }
        return channel;
    }

    public static void sendMsg(NettyBean msg, DownLoadListener listener) {
        try {
            if (channel != null) {
                //将监听类放入map集合
            	TcpClientHandler.listenerMap.put(msg.getId(), listener);
                channel.a(MessageCodec.encode(gson.toJson(msg))).f();
            } else {
                listener.onFailure("消息发送失败,连接尚未建立!");
            }
        } catch (Exception e) {
        }
    }
}
