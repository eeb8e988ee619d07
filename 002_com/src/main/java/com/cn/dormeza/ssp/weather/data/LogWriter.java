/*
 * Background thread that takes lines from LogUtil.logQueue one at a time and appends each one to a
 * text file, flushing after every line. It locks the queue object only to check and remove a line,
 * and waits on it for up to three seconds while it is empty. An IOException ends the loop, and the
 * file is then closed.
 */
package com.cn.dormeza.ssp.weather.data;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

final class LogWriter extends Thread {
    private BufferedWriter writer;

    private String logPath = "/mnt/sdcard/WeatherLog.txt";

    public LogWriter() {
        // If the file cannot be opened, writer stays null, so run skips the loop and the thread
        // ends at once.
        try {
            // 以追加方式创建日志文件流
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logPath, true)));
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public final void run() {
        try {
            // writer is not reassigned in this class, so the loop ends only through an
            // IOException.
            while (this.writer != null) {
                String log = null;
                synchronized (LogUtil.logQueue) {
                    if (LogUtil.logQueue.size() <= 0) {
                        try {
                            // Wakes on a notify from a producer or after 3000 ms. continue then
                            // re-enters the loop, so the size is checked again under the lock.
                            LogUtil.logQueue.wait(3000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    log = LogUtil.logQueue.removeFirst();
                }

                // The write happens outside the synchronized block, so producers can add lines
                // while file I/O runs.
                if ((log != null) && (this.writer != null)) {
                    this.writer.write(log);
                    this.writer.newLine();
                    this.writer.flush();
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (this.writer != null) {
            try {
                this.writer.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
