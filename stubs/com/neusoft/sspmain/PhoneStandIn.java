package com.neusoft.sspmain;

import android.util.Base64;
import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.libcore.JNILibCore;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the phone that the head unit serves (the phone's assistant app is in no part of
 * the car side). When SSPMainLink brings it up, it joins the head unit over a TCP link on
 * 127.0.0.1, hands the car's end to the link core (JNILibCore.setIOS) and answers the car's
 * assistant requests from the apps it was given, with the frames and values of the protocol core
 * (MessageEnvelope, SSPProtocol): ASSISTANT-01 the app list, -02 an app's detail, -04 an app's
 * package in Base64 chunks, -05 an app's icon, -08 opening an app, BTADDRESS its Bluetooth
 * address. Every function id the car sends is kept in {@link #received}.
 */
public class PhoneStandIn implements SSPMainLink.Phone {
	private static final String TAG = "PhoneStandIn";
	private static final int CHUNK = 4096;

	/** One app of the phone: the list fields of ASSISTANT-01, its icon (PNG) and package. */
	public static class App {
		final String appId;
		final int type;
		final String appName;
		final String exeFileName;
		final String version;
		final byte[] icon;
		final byte[] file;

		App(String appId, int type, String appName, String exeFileName, String version, byte[] icon, byte[] file) {
			this.appId = appId;
			this.type = type;
			this.appName = appName;
			this.exeFileName = exeFileName;
			this.version = version;
			this.icon = icon;
			this.file = file;
		}
	}

	private final int deviceType;
	private final List<App> apps = Collections.synchronizedList(new ArrayList<App>());
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private String btAddress = "";
	private Socket phoneEnd;
	private Socket carEnd;
	private int flowID = 0;

	/** deviceType 0 is an Android phone, 1 an iPhone. */
	public PhoneStandIn(int deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * An app the phone offers: type 0 a car app (SSP), 1 a mirrored app, 2 the car assistant
	 * itself. icon and file may be null (the phone then has none to send).
	 */
	public PhoneStandIn addApp(String appId, int type, String appName, String exeFileName, String version,
			byte[] icon, byte[] file) {
		apps.add(new App(appId, type, appName, exeFileName, version, icon, file));
		return this;
	}

	/** The phone comes into reach of the head unit and connects once its server runs. */
	public void comeIntoReach() {
		SSPMainLink.phoneInReach(this);
	}

	public PhoneStandIn setBtAddress(String address) {
		btAddress = address;
		return this;
	}

	@Override
	public int deviceType() {
		return deviceType;
	}

	@Override
	public synchronized void linkUp() {
		try {
			ServerSocket headUnit = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
			phoneEnd = new Socket("127.0.0.1", headUnit.getLocalPort());
			carEnd = headUnit.accept();
			headUnit.close();
			JNILibCore.getInstance().setIOS(carEnd.getInputStream(), carEnd.getOutputStream());
			final InputStream in = phoneEnd.getInputStream();
			final OutputStream out = phoneEnd.getOutputStream();
			Thread reader = new Thread(new Runnable() {
				@Override
				public void run() {
					serve(in, out);
				}
			}, TAG);
			reader.setDaemon(true);
			reader.start();
		} catch (IOException e) {
			Log.e(TAG, "link up failed", e);
		}
	}

	@Override
	public synchronized void linkDown() {
		try {
			if (phoneEnd != null) {
				phoneEnd.close();
			}
			if (carEnd != null) {
				carEnd.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "link down failed", e);
		}
		phoneEnd = null;
		carEnd = null;
	}

	/** Reads the car's frames (head "A6A6", total length in 8 hex digits at 6) and answers each. */
	private void serve(InputStream in, OutputStream out) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		try {
			int n;
			while ((n = in.read(chunk)) > 0) {
				buffer.write(chunk, 0, n);
				byte[] bytes = buffer.toByteArray();
				int start = 0;
				while (bytes.length - start >= 14) {
					int length = Integer.parseInt(new String(bytes, start + 6, 8, StandardCharsets.US_ASCII), 16);
					if (bytes.length - start < length) {
						break;
					}
					byte[] frame = new byte[length];
					System.arraycopy(bytes, start, frame, 0, length);
					DataParser parser = new DataParser();
					if (parser.parse(frame)) {
						answer(parser, out);
					}
					start += length;
				}
				buffer.reset();
				buffer.write(bytes, start, bytes.length - start);
			}
		} catch (IOException e) {
			Log.i(TAG, "link closed");
		} catch (NumberFormatException e) {
			Log.e(TAG, "bad frame", e);
		}
	}

	private void answer(DataParser request, OutputStream out) throws IOException {
		String funcID = request.getLogicID();
		String appID = request.getAppID();
		received.add(funcID);
		SSPProtocol protocol = SSPProtocol.getInstance();
		String arg = null;
		if (request.getData().length > 0) {
			Handle handle = protocol.sspTrans(request.getData()[0]);
			Object[] values = protocol.sspDataGetBaseType(handle, "s");
			arg = values.length > 0 && values[0] instanceof String ? (String) values[0] : null;
			protocol.sspDataRelease(handle);
		}
		if ("ASSISTANT-01".equals(funcID)) {
			Handle list = protocol.sspDataNewArrayType();
			List<App> all = new ArrayList<App>(apps);
			for (App app : all) {
				Handle item = protocol.sspDataNewBaseType("(sisss)", app.appId, app.type, app.appName,
						app.exeFileName, app.version);
				protocol.dataAddArrayType(list, item);
				protocol.sspDataRelease(item);
			}
			reply(out, appID, funcID, protocol.sspDataNewBaseType("(iiv)", 0, all.size(), list));
			protocol.sspDataRelease(list);
		} else if ("ASSISTANT-02".equals(funcID)) {
			App app = find(arg);
			Handle none = protocol.sspDataNewArrayType();
			if (app == null) {
				reply(out, appID, funcID, protocol.sspDataNewBaseType("(isssiisivsivs)", 1, arg, "", "", 0, 0, "",
						0, none, "", 0, none, ""));
			} else {
				reply(out, appID, funcID, protocol.sspDataNewBaseType("(isssiisivsivs)", 0, app.appId, app.appName,
						"", 0, app.file == null ? 0 : app.file.length, "", 0, none, "", 0, none, app.version));
			}
			protocol.sspDataRelease(none);
		} else if ("ASSISTANT-04".equals(funcID)) {
			App app = find(arg);
			if (app == null || app.file == null) {
				reply(out, appID, funcID, protocol.sspDataNewBaseType("(isiiss)", 1, arg, 0, 0, "", ""));
				return;
			}
			for (int sent = 0; sent < app.file.length; sent += CHUNK) {
				int size = Math.min(CHUNK, app.file.length - sent);
				String data = Base64.encodeToString(app.file, sent, size, Base64.NO_WRAP);
				reply(out, appID, funcID, protocol.sspDataNewBaseType("(isiiss)", 0, app.appId, app.file.length, size,
						app.exeFileName, data));
			}
		} else if ("ASSISTANT-05".equals(funcID)) {
			App app = find(arg);
			byte[] icon = app == null || app.icon == null ? new byte[0] : app.icon;
			reply(out, appID, funcID, protocol.sspDataNewBaseType("(isis)", app == null ? 1 : 0, arg, icon.length,
					Base64.encodeToString(icon, Base64.NO_WRAP)));
		} else if ("ASSISTANT-08".equals(funcID)) {
			reply(out, appID, funcID, protocol.sspDataNewBaseType("i", find(arg) == null ? 1 : 0));
		} else if ("BTADDRESS".equals(funcID)) {
			reply(out, appID, funcID, protocol.sspDataNewBaseType("s", btAddress));
		}
	}

	/** The app of an app id or of a package file name. */
	private App find(String id) {
		synchronized (apps) {
			for (App app : apps) {
				if (app.appId.equals(id) || app.exeFileName.equals(id)) {
					return app;
				}
			}
		}
		return null;
	}

	private void reply(OutputStream out, String appID, String funcID, Handle value) throws IOException {
		String text = getStr(value);
		SSPProtocol.getInstance().sspDataRelease(value);
		flowID = (flowID + 1) & 0xff;
		out.write(MessageEnvelope.build(flowID, appID, funcID, text).getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** The text of a value, by SSPProtocol's private getStr as the phone-side handlers reach it. */
	private static String getStr(Handle handle) {
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			return (String) method.invoke(SSPProtocol.getInstance(), handle);
		} catch (Exception e) {
			return "";
		}
	}
}
