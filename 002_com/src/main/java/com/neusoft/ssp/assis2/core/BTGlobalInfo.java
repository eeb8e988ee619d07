/*
 * Holds the process-wide input and output streams as statics, writes raw bytes to the output
 * stream, and returns fixed charset names.
 */
package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 蓝牙全局信息
 */
public class BTGlobalInfo {
    public static InputStream inputStream;
    public static OutputStream outputStream;

    private static final String CHARSET_GBK = "GB2312";
    
    private static final String CHARSET_UTF_8 = "UTF-8";
    
    /**
     * Writes and flushes the whole array. An IOException is logged and swallowed, so callers see
     * no failure. outputStream must be assigned before the first call.
     */
    public static void output(byte[] msg, Context c) {
        try {
            outputStream.write(msg);
            outputStream.flush();
        } catch (IOException e) {
            Log.v("hangeng", "hangeng output error ==" + e.getMessage());
            e.printStackTrace();
        }
    }
    
    public static String getCharSet() {
        return CHARSET_GBK;
    }
    
    public static String getCharsetUtf8() {
        return CHARSET_UTF_8;
    }
}
