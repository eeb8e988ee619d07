/*
 * Runs as a background thread that appends queued lines from AppLog.logs to a text file on
 * external storage, one line each, flushing after every write. Taking a line happens under the
 * list's monitor. Writing happens outside it, so producers are not blocked by file I/O.
 */
package com.cn.dormeza.ssp.weather.app;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class LogWriter extends Thread {

	private String logPath = "/mnt/sdcard/WeatherLog.txt";
	private BufferedWriter writer;

	public LogWriter() {
		try {
			// Opening in append mode keeps earlier lines. If the file cannot be opened, writer
			// stays null and run exits at once.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logPath, true)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			while (writer != null) {
				String data;
				synchronized (AppLog.logs) {
					if (AppLog.logs.size() > 0) {
						data = AppLog.logs.removeFirst();
					} else {
						try {
							// Waiting releases the monitor; after a notify or 3 seconds the loop
							// checks the queue again. The loop ends only on an IOException, after
							// which the file is closed.
							AppLog.logs.wait(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
				}
				if (data != null && writer != null) {
					writer.write(data);
					writer.newLine();
					writer.flush();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
