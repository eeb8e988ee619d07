/*
 * Derives string keys from SHA digests: a cached app key, and a two-round signature of arbitrary
 * content, both written in base 32.
 */
package com.neusoft.ssp.security;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Signer {
    private static String cachedValue;

    public static String getAppKey() {
        // Computed on the first call and reused afterwards.
        if (cachedValue == null) {
            // BigInteger reads the digest as signed, so the base-32 text starts with '-' when the
            // first byte's top bit is set.
            cachedValue = new BigInteger(Signer.sha("YOUR_APP_ID")).toString(32);
        }
        return cachedValue;
    }

    public static String sign(String content) {
        String sign;
        // Null content yields a null signature instead of a hash.
        if (content != null) {
            // hash of the content's hash joined with the signing secret
            BigInteger contentHash = new BigInteger(Signer.sha(content));
            sign = new BigInteger(Signer.sha(contentHash.toString(32) + "&" + "YOUR_SIGN_SECRET")).toString(32);
        } else {
            sign = null;
        }
        return sign;
    }

    private static byte[] sha(String content) {
        MessageDigest md = null;
        try {
            // "SHA" names SHA-1, which gives a 20-byte digest.
            md = MessageDigest.getInstance("SHA");
            md.update(content.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md.digest();
    }
}
