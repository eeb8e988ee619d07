/*
 * Stand-in for the splash-logo host, which can't be had. It listens on 127.0.0.1 only, serves a
 * plain logo image (one solid colour, drawn when it starts) at the logo's path, and start() points
 * the splash screen at it through LogoDownloadThread.logoUrl.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class LogoServer {

	private static final String PATH = "/upload/file/app_logo_n.png";

	private HttpServer http;
	/** How many times the logo was fetched. */
	public volatile int requests;

	public void start() throws IOException {
		final byte[] logo = png(64, 64, 0x1E88E5);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext(PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				requests++;
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				exchange.sendResponseHeaders(200, logo.length);
				OutputStream out = exchange.getResponseBody();
				out.write(logo);
				out.close();
			}
		});
		http.start();
		LogoDownloadThread.logoUrl = "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
	}

	public void stop() {
		http.stop(0);
	}

	/** A width x height PNG of one RGB colour. */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
		for (int y = 0; y < height; y++) {
			deflater.write(0);
			for (int x = 0; x < width; x++) {
				deflater.write(rgb >> 16);
				deflater.write(rgb >> 8);
				deflater.write(rgb);
			}
		}
		deflater.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		out.writeInt(data.length);
		byte[] name = type.getBytes("US-ASCII");
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
