/*
 * Returns the MD5 of a string as 32 lowercase hex characters, hashing the bytes of the platform
 * default charset. If MD5 is unavailable it returns "".
 */
package com.quadevik.presentation.support;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final String TAG = "v";

    public static final String md5(final String s) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes "ff" rather
                // than "ffffffff". The loop pads single digits, so 10 becomes "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        Log.d(TAG, "md52 -> result: " + result);
        return result;
    }
}
