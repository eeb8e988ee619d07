package com.neusoft.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The text form of a message on the statistics link: the UTF-8 bytes of the JSON in Base64.
 */
public class MessageCodec {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String encode(String json) {
		return Base64.encodeToString(json.getBytes(UTF_8), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
	}
}
