/*
 * Stand-in for the ZAKER news host (iphone.myzaker.com and the page and picture hosts it names),
 * which can't be had. It listens on 127.0.0.1 only and serves from its own data: the channel list
 * (/zaker/apps_telecom.php), each channel's article list (/zaker/blog.php?app_id=...), each
 * article's page and the PNG pictures they name. start() points the code at it (HttpUtils.server).
 */
package com.neusoft.ssp.zarkerssp.server;

import com.neusoft.ssp.zarkerssp.HttpUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ZakerServer {

	/** The channels by id: title, then per article id its title, author, paragraphs and picture size. */
	private final Map<String, String> channels = new LinkedHashMap<String, String>();
	private final Map<String, Map<String, String[]>> articles = new LinkedHashMap<String, Map<String, String[]>>();

	private HttpServer http;
	private String base;

	public ZakerServer() {
		channel("660", "\u79d1\u6280\u9891\u9053");
		article("660", "5a1f01", "\u65b0\u7684\u7535\u6c60", "\u4e2d\u65b0\u7f51", "\u5145\u7535\u66f4\u5feb\u3002", "120x80");
		article("660", "5a1f02", "\u8def\u6d4b\u62a5\u544a", "\u6c7d\u8f66\u4e4b\u5bb6", "\u7eed\u822a\u4e94\u767e\u516c\u91cc\u3002", null);
		channel("13", "\u6c7d\u8f66\u9891\u9053");
		article("13", "5b2e01", "\u65b0\u8f66\u4e0a\u5e02", "\u8d22\u7ecf", "\u4eca\u65e5\u53d1\u5e03\u3002", "64x48");
	}

	private void channel(String id, String title) {
		channels.put(id, title);
		articles.put(id, new LinkedHashMap<String, String[]>());
	}

	private void article(String channel, String id, String title, String author, String text, String picture) {
		articles.get(channel).put(id, new String[] { title, author, text, picture });
	}

	public synchronized void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		HttpUtils.server = base;
	}

	public synchronized void stop() {
		HttpUtils.server = null;
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The ids of the channels, in list order. */
	public String[] channelIds() {
		return channels.keySet().toArray(new String[0]);
	}

	public String[] articleIds(String channel) {
		return articles.get(channel).keySet().toArray(new String[0]);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		try {
			if (path.equals("/zaker/apps_telecom.php")) {
				send(exchange, 200, "application/json", channelList().toString().getBytes("UTF-8"));
			} else if (path.equals("/zaker/blog.php") && query != null && articles.containsKey(param(query, "app_id"))) {
				send(exchange, 200, "application/json", articleList(param(query, "app_id")).toString().getBytes("UTF-8"));
			} else if (path.startsWith("/article/") && find(name(path, ".html")) != null) {
				send(exchange, 200, "text/html; charset=utf-8", page(name(path, ".html")).getBytes("UTF-8"));
			} else if (path.startsWith("/img/") && find(name(path, ".png")) != null && find(name(path, ".png"))[3] != null) {
				send(exchange, 200, "image/png", picture(find(name(path, ".png"))[3]));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes("UTF-8"));
		}
	}

	private JSONObject channelList() throws JSONException {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> channel : channels.entrySet()) {
			list.put(new JSONObject().put("pk", channel.getKey()).put("title", channel.getValue())
					.put("api_url", base + "/zaker/blog.php?app_id=" + channel.getKey()));
		}
		return new JSONObject().put("stat", 1).put("data", new JSONObject().put("list", list));
	}

	private JSONObject articleList(String channel) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String[]> article : articles.get(channel).entrySet()) {
			String[] fields = article.getValue();
			JSONObject item = new JSONObject().put("pk", article.getKey()).put("title", fields[0])
					.put("date", "2026-12-13 08:00:00").put("category", channels.get(channel))
					.put("author_name", fields[1]).put("url", base + "/article/" + article.getKey() + ".html");
			if (fields[3] != null) {
				String[] size = fields[3].split("x");
				item.put("thumbnail_pic_m", base + "/img/" + article.getKey() + ".png")
						.put("thumbnail_pic_w", size[0]).put("thumbnail_pic_h", size[1]);
			}
			list.put(item);
		}
		String next = base + "/zaker/blog.php?app_id=" + channel + "&nt=2&since_date=1765584000";
		return new JSONObject().put("stat", 1).put("data", new JSONObject().put("next_url", next).put("list", list));
	}

	private String page(String id) {
		String[] fields = find(id);
		StringBuilder html = new StringBuilder("<html><body><h1>").append(fields[0]).append("</h1>");
		html.append("<p>").append(fields[2]).append("</p>");
		if (fields[3] != null) {
			String[] size = fields[3].split("x");
			html.append("<p><img src=\"").append(base).append("/img/").append(id).append(".png\" width=\"")
					.append(size[0]).append("\" height=\"").append(size[1]).append("\"></p>");
		}
		return html.append("<p>").append(fields[1]).append("</p></body></html>").toString();
	}

	/** A picture of the size given, one solid colour. */
	private static byte[] picture(String size) throws IOException {
		String[] wh = size.split("x");
		BufferedImage image = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, new Color(30, 120, 200).getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private String[] find(String id) {
		for (Map<String, String[]> channel : articles.values()) {
			if (channel.containsKey(id)) {
				return channel.get(id);
			}
		}
		return null;
	}

	private static String name(String path, String suffix) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : "";
	}

	private static String param(String query, String name) {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
