package com.tencent.assistant.oem.superapp.js;

import com.tencent.assistant.AppConfig;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a page's message for the server: an HMAC-SHA1 of the message, the time and the nonce,
 * keyed with the SDK key.
 */
public class SignatureUtil {

    public static String sign(String message, long time, int nonce) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // A null SDK key throws, and any failure returns an empty string.
            mac.init(new SecretKeySpec(AppConfig.getSdkKey().getBytes("UTF-8"), "HmacSHA1"));
            // The signed text is message&time&nonce. For example, "abc", 1700 and 7 sign
            // "abc&1700&7".
            byte[] digest = mac.doFinal((message + "&" + time + "&" + nonce).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so SHA-1's 20 bytes give 40 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
