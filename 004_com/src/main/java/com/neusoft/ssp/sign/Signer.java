/*
 * Derives request keys from SHA digests. getKey hashes the ak value once and caches the result,
 * while sign hashes its input, appends "&" and the cks value to that hash's base-32 text, and
 * hashes the combined string again.
 */
package com.neusoft.ssp.sign;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Signer {

	private static String ak = "YOUR_APP_ID";
	private static String cks = "YOUR_SECRET_KEY";
	private static String cachedSign = null;

	/**
	 * 获取ak签名
	 */
	public static String getKey() {

		if (cachedSign == null) {
			// The digest bytes are read as a signed two's-complement number, so the base-32 text
			// may begin with a minus sign.
			BigInteger num = new BigInteger(digestSha(ak));
			cachedSign = num.toString(32);
		}
		return cachedSign;
		
	}

	/**
	 * 签名
	 * @param clientcode
	 */
	public static String sign(String clientcode) {
		String str = null;
		// A null input returns null without hashing.
		if (clientcode != null) {
			BigInteger num = new BigInteger(digestSha(clientcode));
			String tmp = num.toString(32) + "&" + cks;
			num = new BigInteger(digestSha(tmp));
			str = num.toString(32);
		}
		return str;
	}

	/**
	 * 计算SHA摘要
	 * @param clientcode
	 */
	private static byte[] digestSha(String clientcode) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA");
			md.update(clientcode.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md.digest();
	}
	
}
