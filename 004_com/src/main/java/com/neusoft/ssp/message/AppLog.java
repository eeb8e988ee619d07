/*
 * Adds a date-and-time prefix to each log line and queues it under the queue's lock. Loading the
 * class starts the writer thread that drains this queue into the log file.
 */
package com.neusoft.ssp.message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * 日志相关的类
 */
class AppLog {
    static LinkedList<String> logQueue = new LinkedList<>();
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static LogWriterThread writerThread = new LogWriterThread();
    
    static {
        writerThread.start();
    }
    
    /**
     * Lines are only queued, never written here. The writer thread polls the queue, so a new line
     * reaches the file within its three-second wait.
     */
    public static void appendLog(String line) {
        line = timestampFormat.format(new Date(System.currentTimeMillis())) + "  " + line;
        synchronized (logQueue) {
            logQueue.add(line);
        }
    }
}
