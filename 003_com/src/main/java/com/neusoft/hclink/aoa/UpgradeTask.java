/*
 * Streams an upgrade file opened from deviceAddress to the device in 64 KB chunks through
 * sendUpgradeData while upgrading stays true, updating the progress percentage after each accepted
 * chunk. When the file ends with upgrading still set, it waits for upgrade state 0, then sends the
 * device info's "md" string through transfer.readData and reports status 1 once all its bytes are
 * accepted. If the chunk loop ends with upgrading cleared, status 0 is reported, preceded by -1
 * when a send returned -1.
 */
package com.neusoft.hclink.aoa;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

class UpgradeTask implements Runnable {
	final ScmanagerServer server;

	UpgradeTask(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public void run() {
		byte[] readDataBuffer;
		int sleepTime = 50;
		int dataSize = 0;
		int totalSent = 0;
		int waitCount = 0;
		int maxSleep = 300;
		long time1 = System.currentTimeMillis();

		try {
			server.inputStream = new FileInputStream(server.deviceAddress);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			server.upgrading = false;
			server.transport.reportStatus(0);
			return;
		}

		try {
			// available() is taken as the total size for the progress percentage.
			dataSize = server.inputStream.available();
			DebugLog.d("upgrate===dataSize", dataSize + "");
		} catch (IOException e) {
			e.printStackTrace();
		}

		readDataBuffer = new byte[65536];
		int readLen = 0;
		int sendDataLen = 0;
		int offset = 0;

		while (server.upgrading) {
			try {
				readLen = server.inputStream.read(readDataBuffer, 0,
						readDataBuffer.length);
			} catch (IOException e) {
				e.printStackTrace();
			}
			offset++;
			DebugLog.d("upgrate===dataSize/t", readLen + "|" + offset);
			if (readLen == -1)
				break;
			// Each chunk is resent until it is fully accepted or upgrading ends; a result other
			// than -3, readLen or -1 resends immediately.
			while (server.upgrading) {
				sendDataLen = server.sendUpgradeData(readDataBuffer, readLen);
				// -3: the device is busy, retry after a short wait
				if (sendDataLen == -3) {
					// Up to 300 consecutive busy replies are allowed, 50 ms apart, or about 15
					// seconds; each accepted chunk resets the count.
					if (++waitCount >= maxSleep) {
						server.upgrading = false;
						break;
					}
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				if (sendDataLen == readLen) {
					totalSent += readLen;
					// The long cast keeps totalSent * 100 from overflowing int once more than
					// about 21 million bytes are sent; for example, 32768 of 131072 bytes gives
					// 25.
					int progress = (int) ((long) totalSent * 100 / dataSize);
					server.transport.setProgress(progress);
					waitCount = 0;
					break;
				}
				if (sendDataLen == -1) {
					server.transport.reportStatus(-1);
					server.upgrading = false;
					break;
				}
			}
		}
		if (server.upgrading) {
			while (server.upgrading) {
				int key = server.linkManager.getUpgradeState();
				// Upgrade state 1 polls again after 50 ms; in state 0, a partial readData result
				// is neither success nor failure, so the loop tries again.
				if (key == 0) {
					String tmp1 = "";
					try {
						tmp1 = server.getDeviceInfo().getString("md");
						DebugLog.d("md5====", tmp1);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					try {
						byte[] bytes = tmp1.getBytes("US-ASCII");
						int tmp2 = server.transfer.readData(bytes,
								bytes.length);
						if (tmp2 == bytes.length) {
							server.transport.reportStatus(1);
							long time2 = System.currentTimeMillis();
							DebugLog.d("upgrade=======time2-time1", time2 - time1 + "");
							return;
						}

						if (tmp2 == -1) {
							server.transport.reportStatus(0);
							return;
						}

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else if (key == 1) {
					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return;
		}
		server.transport.reportStatus(0);
	}

}
