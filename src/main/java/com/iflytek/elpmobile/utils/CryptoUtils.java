package com.iflytek.elpmobile.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodings of the account requests and of the stored credentials.
 * <p>
 * encode/encodeUrl: the {@code get=} payload of the account requests is the URL-safe Base64
 * (RFC 4648 section 5: '-' and '_' in place of '+' and '/', '=' padding, no line breaks) of the
 * UTF-8 bytes of the JSON text; the server decodes it the same way back to the JSON text.
 * <p>
 * encrypt/decrypt: the stored user name, password and openid are AES/CBC/PKCS5 encrypted under
 * the app's key, with a random 16-byte IV in front, and the whole kept as Base64 text.
 */
public class CryptoUtils {

    private static final String KEY_SEED = "talkcarefree.user.credentials";
    private static final String UTF8 = "UTF-8";

    /** Same as encodeUrl. */
    public static String encode(String text) {
        return encodeUrl(text);
    }

    /** URL-safe Base64 of the UTF-8 bytes of text; null gives "". */
    public static String encodeUrl(String text) {
        if (text == null) {
            return "";
        }
        try {
            return Base64.encodeToString(text.getBytes(UTF8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec getKey() throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(UTF8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, key.length);
        return new SecretKeySpec(key, "AES");
    }

    /** The stored form of text; empty or null text gives "". */
    public static String encrypt(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(UTF8));
            byte[] stored = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(sealed, 0, stored, iv.length, sealed.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a stored form; "" when the stored form is empty or not one of encrypt's. */
    public static String decrypt(String stored) {
        if (StringUtils.isEmpty(stored)) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            if (bytes.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(bytes, 0, 16));
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), UTF8);
        } catch (IllegalArgumentException e) {
            return "";
        } catch (GeneralSecurityException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex, two digits a byte. */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
