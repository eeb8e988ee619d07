/*
 * Derives base-32 strings from SHA digests. getCode hashes a fixed string once and caches the
 * result, while getKey hashes the caller's value, appends a fixed salt and hashes again.
 */
package com.neusoft.ssp.security;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * @description:安全加密算法
 */
public class SecurityUtil {
	// 利用OMSP下发的公钥【车联网公钥】生成的code
	private static String code = null ;
	/**
	 * 加密算法-SHA加密
	 */
	private static byte[] encryptSHA(String inputStr) {
		MessageDigest md = null;
		try {
			// 初始化加密算法对象
			md = MessageDigest.getInstance("SHA");
			// 加载将要加密的数据字节
			md.update(inputStr.getBytes("utf-8"));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return md.digest();// 完成哈希计算
	}
	
	/**
	 * 生成code
	 */
	public static String getCode() {
		// 利用OMSP下发的公钥【车联网公钥】通过装置序列号得到车联网公钥
		String strTSP = "YOUR_TSP_PUBLIC_KEY";
		if(code == null){
			// BigInteger reads the digest as a signed number, so a digest whose top bit is set
			// produces a string that starts with a minus sign.
			code = new BigInteger(encryptSHA(strTSP)).toString(32);		// 32进制
		}
		return code;
	}
	/**
	 * 生成Key
	 */
	public static String getKey(String clientPri) {
		if(clientPri != null){
			// SHA加密【车联网公钥】
			BigInteger arTsp = new BigInteger(encryptSHA(clientPri));
			String str4 = arTsp.toString(32) + "&" + "YOUR_KEY_SALT";	
			BigInteger bar = new BigInteger(encryptSHA(str4));
			return bar.toString(32);
		}else{
			return null;
		}
	}
}
