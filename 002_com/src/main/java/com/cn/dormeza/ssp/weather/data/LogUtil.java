/*
 * Holds a shared in-memory queue of log lines and starts a LogWriter thread when the class loads;
 * that thread drains the queue into a file.
 */
package com.cn.dormeza.ssp.weather.data;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

/**
 * 日志工具类，由后台线程将日志队列写入文件
 */
public final class LogUtil {
    /**
     * 日志队列
     */
    static LinkedList<String> logQueue = new LinkedList<String>();
    /**
     * 时间格式
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static LogWriter logger = new LogWriter();

    static {
        // Runs once, during class initialization, so the writer thread is running before any code
        // that touches this class continues.
        logger.start();
    }

    /**
     * Has no body, but calling it still forces class initialization, which runs the static block
     * and starts the writer thread.
     */
    public static void init() {

    }
}
