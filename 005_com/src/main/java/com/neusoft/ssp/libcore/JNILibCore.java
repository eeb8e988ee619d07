package com.neusoft.ssp.libcore;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Car-side link core, written in Java in place of the native library that no part holds. It
 * sends the app's messages to the phone as frames (DataParser.createData) over the link streams
 * set by setIOS, reads the phone's frames, answers its heartbeats, and hands each message of this
 * app to the registered callback with its data as protocol handles.
 */
public class JNILibCore {

	private static final String TAG = "JNILibCore";
	private static final String HEARTBEAT_APP_ID = "HEARTBEAT";

	private static JNILibCore instance;

	private String appID;
	private JNILibCoreInterfaceRecvDataFromSDK callback;
	private OutputStream os;
	private int flowID;

	private JNILibCore() {
	}

	public static synchronized JNILibCore getInstance() {
		if (instance == null) {
			instance = new JNILibCore();
		}
		return instance;
	}

	public int Lib_Core_SSPLink_iInitSDK(String appID) {
		this.appID = appID;
		return 0;
	}

	public void Lib_Core_SSPLink_vRegisterCB(JNILibCoreInterfaceRecvDataFromSDK callback, Handle info) {
		this.callback = callback;
	}

	/**
	 * Sends funcID with the values of the first count handles. Returns 0 when the frame is
	 * written, -1 when there is no link or the write fails.
	 */
	public int Lib_Core_SSPLink_iSendData(String funcID, boolean needReply, int priority, int count, Handle[] data) {
		int size = data == null ? 0 : Math.min(count, data.length);
		String[] values = new String[size];
		for (int i = 0; i < size; i++) {
			values[i] = getStr(data[i]);
		}
		String frame;
		synchronized (this) {
			flowID = (flowID + 1) & 0xff;
			frame = DataParser.createData(flowID, appID, funcID, values);
		}
		return write(frame);
	}

	/** Sets the streams of the link to the phone and starts reading from it. */
	public void setIOS(final InputStream is, OutputStream os) {
		synchronized (this) {
			this.os = os;
		}
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read(is);
			}
		}, TAG);
		reader.setDaemon(true);
		reader.start();
	}

	private synchronized int write(String frame) {
		if (os == null || frame == null) {
			return -1;
		}
		try {
			os.write(frame.getBytes(StandardCharsets.UTF_8));
			os.flush();
			return 0;
		} catch (IOException e) {
			Log.e(TAG, "link write failed", e);
			os = null;
			return -1;
		}
	}

	private void read(InputStream is) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		try {
			int n;
			while ((n = is.read(chunk)) > 0) {
				buffer.write(chunk, 0, n);
				byte[] rest = handleFrames(buffer.toByteArray());
				buffer.reset();
				buffer.write(rest, 0, rest.length);
			}
		} catch (IOException e) {
			Log.e(TAG, "link read ended", e);
		}
	}

	/** Handles each whole frame at the head of bytes and returns what is left over. */
	private byte[] handleFrames(byte[] bytes) {
		int start = 0;
		while (true) {
			int head = indexOfHead(bytes, start);
			if (head < 0) {
				return copy(bytes, Math.max(start, bytes.length - 3), bytes.length);
			}
			if (bytes.length - head < 14) {
				return copy(bytes, head, bytes.length);
			}
			int length;
			try {
				length = Integer.parseInt(new String(bytes, head + 6, 8, StandardCharsets.US_ASCII), 16);
			} catch (NumberFormatException e) {
				start = head + 1;
				continue;
			}
			if (length < 14) {
				start = head + 1;
				continue;
			}
			if (bytes.length - head < length) {
				return copy(bytes, head, bytes.length);
			}
			DataParser parser = new DataParser();
			if (parser.parse(copy(bytes, head, head + length))) {
				dispatch(parser);
				start = head + length;
			} else {
				start = head + 1;
			}
		}
	}

	private void dispatch(DataParser parser) {
		if (HEARTBEAT_APP_ID.equals(parser.getAppID())) {
			write(DataParser.createData(0, HEARTBEAT_APP_ID, parser.getLogicID()));
			return;
		}
		JNILibCoreInterfaceRecvDataFromSDK cb = callback;
		if (cb == null || (appID != null && !appID.equals(parser.getAppID()))) {
			return;
		}
		String[] values = parser.getData();
		int[] handles = new int[values.length];
		SSPProtocol protocol = SSPProtocol.getInstance();
		for (int i = 0; i < values.length; i++) {
			Handle handle = protocol.sspTrans(values[i]);
			handles[i] = handle == null ? 0 : handle.getAddress();
		}
		cb.LibCore_RecvData_CallBack(parser.getLogicID(), values.length, handles);
	}

	private static int indexOfHead(byte[] bytes, int from) {
		for (int i = from; i + 4 <= bytes.length; i++) {
			if (bytes[i] == 'A' && bytes[i + 1] == '6' && bytes[i + 2] == 'A' && bytes[i + 3] == '6') {
				return i;
			}
		}
		return -1;
	}

	private static byte[] copy(byte[] bytes, int from, int to) {
		byte[] result = new byte[to - from];
		System.arraycopy(bytes, from, result, 0, result.length);
		return result;
	}

	/** The text of a handle's value, by SSPProtocol's private getStr as the handlers reach it. */
	private static String getStr(Handle handle) {
		try {
			Method method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			String value = (String) method.invoke(SSPProtocol.getInstance(), handle);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}
}
