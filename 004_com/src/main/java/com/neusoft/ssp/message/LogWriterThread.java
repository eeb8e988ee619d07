/*
 * Background thread that appends queued log lines to a fixed file on external storage. It is the
 * only consumer of AppLog.logQueue, and appendLog is the producer. Each line is flushed on its
 * own, and the loop runs until a write fails.
 */
package com.neusoft.ssp.message;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 写日志线程
 */
class LogWriterThread extends Thread {
    private String logFilePath = "/mnt/sdcard/SmsLog.txt";
    private BufferedWriter writer;
    public LogWriterThread() {
        // The file is opened in append mode, so earlier logs are kept. If it can't be opened,
        // writer stays null and run ends at once.
        try {
            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(logFilePath, true)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void run() {
        
        try {
            while (writer != null) {
                String line = null;
                // The queue is only touched under its own lock. appendLog uses the same lock.
                synchronized (AppLog.logQueue) {
                    if (AppLog.logQueue.size() > 0) {
                        line = AppLog.logQueue.removeFirst();
                    } else {
                        try {
                            // appendLog does not notify, so this timed wait is what picks up new
                            // lines. After it, the loop checks the queue again.
                            AppLog.logQueue.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }
                // Writing happens outside the lock, so appendLog is not blocked by file I/O.
                if (line != null && writer != null) {
                    writer.write(line);
                    writer.newLine();
                    writer.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Reached only after an IOException ends the loop, or when the writer was never opened.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
    }
    
}
