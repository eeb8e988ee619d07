/*
 * Runs a loop while server.running is true. Each pass reads up to 512 bytes into one reused buffer
 * and dispatches on the first four bytes: "!BIN" goes to handleBinary, "JSON" to handleJson and
 * "!XML" to handleXml, each with the byte count. Any other prefix is dropped. A read result of -1
 * makes the loop sleep 50 ms before it tries again.
 */
package com.neusoft.hclink.aoa;

/**
 * @see DebugLog
 * @see ServerBase
 */
class ReceiveThread extends Thread {
	final ServerBase server;

	ReceiveThread(final ServerBase server) {
		this.server = server;
	}

	@Override
	public void run() {
		int ByteCount;
		byte[] receiveBuffer;
		int bufferSize = 512;
		receiveBuffer = new byte[bufferSize];
		while (this.server.running) {
			String timeLog = "|" + System.currentTimeMillis();
			DebugLog.logEvent("receive====1", timeLog);

			ByteCount = this.server
					.read(receiveBuffer, 0, receiveBuffer.length); // read,data
			timeLog = ByteCount + "|" + System.currentTimeMillis();

			DebugLog.logEvent("receive====2", timeLog);

			if (ByteCount == -1) {
				try {
					Thread.sleep(50);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// The check reads four bytes even after a shorter read, so bytes left from an
				// earlier read take part. Handlers get the shared buffer, which the next read
				// overwrites.
				final byte[] tempheader = { receiveBuffer[0], receiveBuffer[1],
						receiveBuffer[2], receiveBuffer[3], };
				final String magic = new String(tempheader);
				if (magic.equals("!BIN")) {
					this.server.handleBinary(receiveBuffer, ByteCount);
				}
				if (magic.equals("JSON")) {
					this.server.handleJson(receiveBuffer, ByteCount);
				}
				if (magic.equals("!XML")) {
					this.server.handleXml(receiveBuffer, ByteCount);
				}
			}

		}
	}
}
