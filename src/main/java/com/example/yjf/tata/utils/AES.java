/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding under a key fixed in the
 * class, and carries the ciphertext as Base64 text without line breaks. Both public methods build
 * a fresh Cipher through cipher() and turn any exception into null.
 */
package com.example.yjf.tata.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述:AES加解密(AES/ECB/PKCS5Padding,密文为Base64),用于手机号等上传
 */
public class AES {
    private static final String KEY = "TaTaTravel@2020!";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 描述:加密,失败返回null
     */
    public static String encrypt(String content) {
        try {
            // Null input throws here and so also yields null.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 描述:解密,失败返回null
     */
    public static String decrypt(String content) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key is the UTF-8 bytes of KEY. AES accepts only 16, 24 or 32 key bytes; any other
        // length makes init throw.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
