/*
 * Process-wide static slots for the current link's input and output streams.
 */
package com.neusoft.ssp.assis2.core;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamHolder {
    public static InputStream inputStream = null;
    public static OutputStream outputStream = null;
}
