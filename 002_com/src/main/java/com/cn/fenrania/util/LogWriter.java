package com.cn.fenrania.util;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Drains Logger.logQueue into the log file in append mode; it stops once an IOException ends the
 * loop.
 */
final class LogWriter extends Thread{
	private BufferedWriter writer;
	private String logFilePath;
	public LogWriter() {
		logFilePath = "/mnt/sdcard/MSG.txt";
		try {
			// If the file cannot be opened, writer stays null and run() exits at once, so later
			// log lines only pile up in the queue.
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(logFilePath, true)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void run() {
		try {
			while (writer != null) {
				String log;
				synchronized (Logger.logQueue) {
					int size = Logger.logQueue.size();
					if (size > 0) {
						log = (String) Logger.logQueue.removeFirst();
					} else {
						try {
							// Nothing calls notify on the queue, so a new entry waits up to 3
							// seconds before it is written.
							Logger.logQueue.wait(3 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Goes back to recheck the queue size; log is still unassigned on this
						// path.
						continue;
					}
				}
				if (log != null&& writer != null) {
					writer.write(log);
					writer.newLine();
					// Flushing after every line keeps the file current even if the process is
					// killed.
					writer.flush();
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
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
