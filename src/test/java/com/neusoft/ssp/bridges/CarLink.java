package com.neusoft.ssp.bridges;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * The car's side of the link for the tests: the link service the SSP APIs bind, keeping each
 * app's callback to send requests with, and the frames the phone sends back.
 */
public final class CarLink extends MyAIDL.Stub {
	private static CarLink link;
	private final Map<String, ITaskCallback> apps = new HashMap<String, ITaskCallback>();
	private final List<String> frames = new ArrayList<String>();

	/** The one link of this test JVM, offered for each bind of the running test. */
	public static CarLink plugIn() {
		if (link == null) {
			link = new CarLink();
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.neusoft.ssp.assis2.core.AssisService"), link);
		synchronized (link) {
			link.frames.clear();
		}
		return link;
	}

	@Override
	public void register(String packageNameAppID, ITaskCallback cb) {
		apps.put(packageNameAppID.substring(packageNameAppID.indexOf(',') + 1), cb);
	}

	@Override
	public synchronized void send(String msg) {
		frames.add(msg);
		notifyAll();
	}

	/** Sends the car's request to the phone app registered under appId. */
	public void request(int flowID, String appID, String funcID, String... data) throws Exception {
		ITaskCallback cb = apps.get(appID);
		if (cb == null) {
			throw new AssertionError(appID + " did not register with the link");
		}
		cb.notifyRequest(DataParser.createData(flowID, appID, funcID, data));
	}

	/** Waits for the next frame the phone sends with this function id, and returns it parsed. */
	public synchronized DataParser await(String funcID, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			for (int i = 0; i < frames.size(); i++) {
				DataParser parser = new DataParser();
				if (parser.parse(frames.get(i).getBytes(StandardCharsets.UTF_8)) && funcID.equals(parser.getLogicID())) {
					frames.remove(i);
					return parser;
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				throw new AssertionError("no " + funcID + " from the phone; sent: " + frames);
			}
			wait(left);
		}
	}

	/** The values of a frame's first data field, read in the given format. */
	public static Object[] values(DataParser frame, String format) {
		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle handle = protocol.sspTrans(frame.getData()[0]);
		return protocol.sspDataGetBaseType(handle, format);
	}
}
