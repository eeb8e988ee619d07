package com.neusoft.ssp.location.reports;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.LinkListener;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The car on the phone's Wi-Fi link (here on a free port), as the report tests join it. */
final class WifiCar {

	private Socket car;

	/** Has the link manager of this action open its Wi-Fi link, and joins it. */
	WifiCar(Context app, String action) throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		AssisApi.getInstance(app, action).connectDevice(new LinkListener() {
			public void refreshList(List<HashMap<String, Object>> list) {
			}

			public void connectSuccess() {
			}

			public void connectFailed() {
			}

			public void disConnect() {
			}
		}, port);
		for (int i = 0; car == null; i++) {
			try {
				car = new Socket("127.0.0.1", port);
			} catch (ConnectException e) {
				assertTrue("no link on " + port, i < 300);
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Sends the frames every 2 s until done: the link's threads start once it has taken the car,
	 * and what they miss, the car sends again.
	 */
	void sendUntil(BooleanSupplier done, String... frames) throws InterruptedException {
		final long[] nextSend = { 0 };
		waitUntil(() -> {
			if (System.currentTimeMillis() >= nextSend[0]) {
				nextSend[0] = System.currentTimeMillis() + 2000;
				send(frames);
			}
			return done.getAsBoolean();
		});
	}

	private void send(String... frames) {
		try {
			for (String frame : frames) {
				car.getOutputStream().write(frame.getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			// the link let the car go (the screen's own link thread took its turn): the car joins again
			try {
				car = new Socket("127.0.0.1", car.getPort());
			} catch (IOException again) {
				// the next send tries again until the wait times out
			}
		}
	}

	void close() throws IOException {
		car.close();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}
}
