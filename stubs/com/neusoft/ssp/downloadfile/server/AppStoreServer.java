/*
 * Stand-in for the app-store server (the ".../QDrive/rest/..." REST calls and the statistics TCP
 * link), which can't be had. It listens on 127.0.0.1 only and serves the calls DownLoadApi makes
 * from its own data: apps with versions and download files (served by it, held back while
 * holdFiles is set; the version check also finds an app under the ids it has on the store's other
 * servers), download and use counts, feedback, GPS and app-use records, API keys, the remote
 * disable value (not disabled unless setDisabled is called) and the activation calls, which it
 * always refuses. Each app carries the fields the clients read and check: rating, author,
 * download count, icons and screenshots.
 * start() points the code at it: HttpUrl.server and the ssp.store.* system properties.
 */
package com.neusoft.ssp.downloadfile.server;

import android.util.Base64;

import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.download.http.TcpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AppStoreServer {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** The apps by id, each with its phone and car download files. */
	private final Map<String, JSONObject> apps = new LinkedHashMap<String, JSONObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Integer> downloadCounts = new HashMap<String, Integer>();
	private final Map<String, Integer> useCounts = new HashMap<String, Integer>();
	private final Map<String, String> keys = new HashMap<String, String>();
	private final Map<String, String> pollCodes = new HashMap<String, String>();
	/** An app's other ids (on another server of the store), each with the id it is kept under. */
	private final Map<String, String> sameApps = new HashMap<String, String>();
	/** Every record the server was sent: feedback, GPS, app use, and the TCP statistics by code. */
	public final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());
	private volatile boolean disabled;
	/** While set, package downloads wait before their answer, as over a slow line. */
	private boolean filesHeld;

	private HttpServer http;
	private ServerSocket tcp;
	private String base;

	public synchronized void start() throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(local, 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		tcp = new ServerSocket(0, 50, local);
		Thread accept = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "appstore-tcp");
		accept.setDaemon(true);
		accept.start();

		System.setProperty("ssp.store.server", base);
		System.setProperty("ssp.store.tcp.host", "127.0.0.1");
		System.setProperty("ssp.store.tcp.port", String.valueOf(tcp.getLocalPort()));
		HttpUrl.server = base;
		HttpUrl.setURL();
		TcpClient.HOST = "127.0.0.1";
		TcpClient.PORT = tcp.getLocalPort();
		TcpClient.channel = TcpClient.getChannel(TcpClient.HOST, TcpClient.PORT);

		// The assistants themselves, under the ids their version checks ask for.
		addApp("2434", "CA Assistant", "2.4.3", "com.neusoft.ssp.caandroidcar.assistant",
				"com.neusoft.ssp.ca.car.assistant");
		addApp("2213", "Botai Assistant", "2.2.1", "com.neusoft.ssp.botai.assistant",
				"com.neusoft.ssp.botai.car.assistant");
		addApp("2423", "Geely Assistant", "2.4.2", "com.neusoft.ssp.geelyandroid.assistant",
				"com.neusoft.ssp.geely.car.assistant");
		addApp("3001", "Weather", "1.2.0", "com.cn.dormeza.ssp.weather", "com.neusoft.car.weather");
		addApp("3002", "Music", "1.0.5", "com.neusoft.ssp.xiami", "com.neusoft.car.music");
		// qdriver's assistant, under the id of its main screen's check
		addApp("2250", "Qdriver Assistant", "2.2.5", "com.neusoft.ssp.qdriver.assistant",
				"com.neusoft.ssp.qdriver.car.assistant");
		// The same assistants under the other ids their version checks ask for, by server (the
		// usual one, the test one that a marker file on the card picks, the development one).
		String[][] same = { { "2247", "2434" }, { "7", "2434" }, { "2476", "2250" }, { "2271", "2213" },
				{ "2276", "2213" }, { "2242", "2423" }, { "37", "2423" } };
		for (String[] ids : same) {
			sameApps.put(ids[0], ids[1]);
		}
	}

	public void stop() {
		holdFiles(false);
		if (http != null) {
			http.stop(0);
		}
		try {
			if (tcp != null) {
				tcp.close();
			}
		} catch (IOException e) {
			// closing anyway
		}
		if (TcpClient.channel != null) {
			TcpClient.channel.close();
			TcpClient.channel = null;
		}
	}

	public String getBaseUrl() {
		return base;
	}

	/** Adds an app with a phone apk and a car package that the server serves for download. */
	public synchronized JSONObject addApp(String appId, String name, String version,
			String phonePackage, String carPackage) {
		try {
			JSONObject app = new JSONObject();
			app.put("appId", appId);
			app.put("name", name);
			app.put("version", version);
			app.put("appPackageName", phonePackage);
			app.put("hasphoneapp", "1");
			app.put("phoneos", "android");
			app.put("summary", name);
			app.put("detailInfo", name + " " + version);
			app.put("author", "SSP");
			app.put("grade", "4");
			app.put("amount", String.valueOf(getDownloadCount(appId)));
			String iconPath = "/QDrive/files/" + appId + "/icon.png";
			files.put(iconPath, icon(appId.hashCode()));
			JSONObject icon = new JSONObject();
			icon.put("phone", base + iconPath);
			icon.put("car", base + iconPath);
			app.put("iconPath", icon);
			app.put("phoneImage", new JSONArray().put(screenshot(appId, "phone")));
			app.put("carImage", new JSONArray().put(screenshot(appId, "car")));
			JSONObject packageInfo = new JSONObject();
			packageInfo.put("phone", addFile(appId, phonePackage + ".apk", phonePackage, version));
			packageInfo.put("car", addFile(appId, carPackage + ".7z", carPackage, version));
			app.put("packageInfo", packageInfo);
			app.put("size", packageInfo.getJSONObject("phone").getString("size"));
			apps.put(appId, app);
			return app;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One screenshot of the app on the phone or the car, small and large under one address. */
	private JSONObject screenshot(String appId, String side) throws JSONException {
		String path = "/QDrive/files/" + appId + "/" + side + ".png";
		files.put(path, icon((appId + side).hashCode()));
		return new JSONObject().put("simple", base + path).put("detail", base + path);
	}

	/** A plain icon: one solid square in a colour of its own. */
	private static byte[] icon(int colour) {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, colour & 0x7f7f7f);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return png.toByteArray();
	}

	private JSONObject addFile(String appId, String fileName, String packageName, String version)
			throws JSONException {
		byte[] content = (packageName + " " + version + "\n").getBytes(UTF_8);
		String path = "/QDrive/files/" + appId + "/" + fileName;
		files.put(path, content);
		JSONObject file = new JSONObject();
		file.put("url", base + path);
		file.put("size", String.valueOf(content.length));
		file.put("packageName", packageName);
		file.put("processName", packageName);
		return file;
	}

	/** The remote disable value that getDisableValue answers. */
	/** Holds package downloads before their answer until called with false. */
	public synchronized void holdFiles(boolean held) {
		filesHeld = held;
		notifyAll();
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public synchronized int getDownloadCount(String appId) {
		Integer count = downloadCounts.get(appId);
		return count == null ? 0 : count;
	}

	public synchronized int getUseCount(String appId) {
		Integer count = useCounts.get(appId);
		return count == null ? 0 : count;
	}

	/** The records of one kind ("feedback", "gps", "appUseSituation", "appData", or a TCP code). */
	public List<JSONObject> records(String kind) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		synchronized (records) {
			for (JSONObject record : records) {
				if (kind.equals(record.optString("kind"))) {
					found.add(record);
				}
			}
		}
		return found;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] file = files.get(path);
		synchronized (this) {
			while (file != null && filesHeld && !path.endsWith(".png")) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		if (file != null) {
			send(exchange, 200, file, path.endsWith(".png") ? "image/png" : "application/octet-stream");
			return;
		}
		String rest = "/QDrive/rest/";
		String call = path.startsWith(rest) ? path.substring(rest.length()) : path;
		String params = queryParameter(exchange.getRequestURI().getRawQuery(), "params");
		String answer;
		try {
			answer = answer(call, params);
		} catch (JSONException e) {
			answer = "{\"status\":\"400\"}";
		}
		if (answer == null) {
			send(exchange, 404, "not found".getBytes(UTF_8), "text/plain");
		} else {
			send(exchange, 200, answer.getBytes(UTF_8), "application/json; charset=utf-8");
		}
	}

	private synchronized String answer(String call, String params) throws JSONException {
		if (call.startsWith("activation/")) {
			// The licence server of this stand-in refuses every activation.
			return new JSONObject().put("code", "401").put("info", "activation refused").toString();
		}
		JSONObject in = new JSONObject(params == null ? "{}" : params);
		JSONObject out = new JSONObject();
		if (call.equals("disable/getDisableValue")) {
			return out.put("disable", disabled).toString();
		} else if (call.equals("app/getAppList")) {
			out.put("result", new JSONArray(apps.values()));
		} else if (call.equals("app/getAppVersion")) {
			String appId = in.optString("appId");
			JSONObject app = apps.containsKey(appId) ? apps.get(appId) : apps.get(sameApps.get(appId));
			out.put("result", app == null ? new JSONArray() : new JSONArray().put(app));
		} else if (call.equals("app/sendDownloadCnt") || call.equals("app/sendUseCnt")) {
			String appId = in.optString("appId");
			if (!apps.containsKey(appId)) {
				return out.put("status", "404").toString();
			}
			Map<String, Integer> counts = call.equals("app/sendUseCnt") ? useCounts : downloadCounts;
			counts.put(appId, (counts.containsKey(appId) ? counts.get(appId) : 0) + 1);
			apps.get(appId).put("amount", String.valueOf(getDownloadCount(appId)));
		} else if (call.equals("app/sendUploadData")) {
			records.add(in.put("kind", "appData"));
		} else if (call.equals("advice/userAdviceUp")) {
			if (in.optString("adviceContent").length() == 0) {
				return out.put("status", "400").toString();
			}
			records.add(in.put("kind", "feedback"));
		} else if (call.equals("gps/gpsInfoUp")) {
			records.add(in.put("kind", "gps"));
		} else if (call.equals("appusesituation/addAppUseSituation")) {
			records.add(in.put("kind", "appUseSituation"));
		} else if (call.equals("user/sendPollCode")) {
			String code = String.valueOf(100000 + (int) (Math.random() * 900000));
			pollCodes.put(in.optString("phone"), code);
		} else if (call.equals("safetycontrol/getKey")) {
			String packName = in.optString("packName");
			if (!keys.containsKey(packName)) {
				keys.put(packName, UUID.randomUUID().toString());
			}
			out.put("key", keys.get(packName));
		} else {
			return null;
		}
		return out.put("status", "200").toString();
	}

	private static String queryParameter(String query, String name) throws IOException {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int code, byte[] body, String type)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void acceptLoop() {
		while (!tcp.isClosed()) {
			try {
				final Socket socket = tcp.accept();
				Thread reader = new Thread(new Runnable() {
					public void run() {
						talk(socket);
					}
				}, "appstore-tcp-link");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/**
	 * One statistics link: frames of a 4-byte length and the Base64 of a JSON message (id, code,
	 * IMEI, json). Each message is recorded and answered with its id and code, or with code 500
	 * when its body is not JSON.
	 */
	private void talk(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				JSONObject message = new JSONObject(new String(Base64.decode(new String(frame,
						UTF_8), Base64.NO_WRAP), UTF_8));
				JSONObject reply = new JSONObject();
				reply.put("id", message.optString("id"));
				reply.put("IMEI", message.optString("IMEI"));
				try {
					JSONObject body = new JSONObject(message.optString("json"));
					records.add(body.put("kind", String.valueOf(message.optInt("code"))));
					reply.put("code", message.optInt("code"));
					reply.put("json", new JSONObject().put("result", "ok").toString());
				} catch (JSONException e) {
					reply.put("code", 500);
				}
				byte[] answer = Base64.encodeToString(reply.toString().getBytes(UTF_8),
						Base64.NO_WRAP).getBytes(UTF_8);
				out.writeInt(answer.length);
				out.write(answer);
				out.flush();
			}
		} catch (IOException e) {
			// link closed
		} catch (JSONException e) {
			// not a message of this link: drop it
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
		}
	}
}
