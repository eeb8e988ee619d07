// Stand-in for the music host the SDK's songs and covers lie on (it can't be had here): serves the
// cover picture of the app's assets (xiami/cover.png) under /cover/ on 127.0.0.1 and points
// XiamiSDK.host at itself.
package com.selvanix.sdk;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class MusicHost {

    private HttpServer server;

    /** Starts the host on a free port of 127.0.0.1 and returns its address. */
    public String start(Context context) throws IOException {
        final byte[] cover = read(context.getAssets().open("xiami/cover.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/cover/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, cover.length);
                OutputStream out = exchange.getResponseBody();
                out.write(cover);
                out.close();
            }
        });
        server.start();
        XiamiSDK.host = "http://127.0.0.1:" + server.getAddress().getPort();
        return XiamiSDK.host;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
