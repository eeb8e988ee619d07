/*
 * The last handler of the TcpClient pipeline. It turns each decoded string into a NettyBean and
 * answers the listener that sendMsg registered under the bean's id, then removes that listener. It
 * also schedules a reconnect whenever the channel is unregistered. listenerMap is the static link
 * between the sending thread and this event loop.
 */
package com.neusoft.ssp.download.http;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import com.neusoft.codec.MessageCodec;
import com.neusoft.json.JsonConverter;
import com.neusoft.ssp.downloadfile.DownLoadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TcpClientHandler extends SimpleChannelInboundHandler<Object> {

    private JsonConverter gson = new JsonConverter();
    
    public static Map<String ,DownLoadListener> listenerMap = new HashMap<String ,DownLoadListener>();

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
    	// The earlier handlers have already unframed the string and decoded it from UTF-8;
    	// MessageCodec.decode undoes the encode applied in sendMsg.
    	NettyBean bean = gson.fromJson(MessageCodec.decode(msg.toString()), NettyBean.class);
        try {
	        // Codes 300 to 305 count as success and 500 as failure; any other code gets no
	        // callback, but its listener is still removed in finally.
	        switch (bean.getCode()) {
	        case 300:
	        case 301:
	        case 302:
	        case 303:
	        case 304:
	        case 305:
	
	            listenerMap.get(bean.getId()).onSuccess(bean.getJson().toString());
	            break;
	
	        case 500:
	            listenerMap.get(bean.getId()).onFailure("数据格式错误,上传失败!");
	            break;
	        }
        } catch (Exception e) {
        	// An exception thrown while reading the bean or running the success callback is
        	// reported as a failure to the same listener.
        	listenerMap.get(bean.getId()).onFailure("数据解析异常!");
		}
        finally{
        	// Removed whichever branch ran, so a second reply with the same id finds no listener.
        	listenerMap.remove(bean.getId());
        }
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) {
        // Flushes anything written while reading.
        ctx.flush();
    }

    @Override
    public void channelUnregistered(final ChannelHandlerContext ctx) {
        final Channel channel = ctx.channel();
        // Runs after RECONNECT_DELAY seconds; the new connection overwrites TcpClient.channel,
        // which becomes null if connecting fails.
        channel.eventLoop().schedule(new Runnable() {
            @Override
            public void run() {
                // getChannel waits for the new channel, whose registration may be queued on this
                // very event loop: wait for it off the loop
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TcpClient.channel = TcpClient.getChannel(TcpClient.HOST, TcpClient.PORT);
                    }
                }).start();
            }
        }, TcpClient.RECONNECT_DELAY, TimeUnit.SECONDS);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        // Closing unregisters the channel, which leads to the reconnect scheduled above.
        ctx.close();
    }

}
