/*
 * Turns text into password-protected Base64 and back again. Both encrypt() and decrypt() build
 * their Cipher through cipher(), so a value round-trips only when both calls get the same password
 * text. A wrong password usually makes decrypt() throw on the padding check, but it can also
 * return garbled text.
 */
package com.selsadex.straitstimes.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC with PKCS5 padding for stored credentials: the key is the SHA-256 of the password
 * text; the result is Base64 text.
 */
public class AESCrypt {

    /**
     * 16 bytes is the AES block size, which is the IV length that CBC requires; decryption must
     * use the same IV that encryption used.
     */
    private static final byte[] IV = new byte[16];

    private static Cipher cipher(int mode, String password) throws GeneralSecurityException {
        // A SHA-256 digest is always 32 bytes, so a password of any length gives a 256-bit AES
        // key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        // NO_WRAP keeps the Base64 free of line breaks, so the result can be stored as one
        // preference string.
        byte[] out = cipher(Cipher.ENCRYPT_MODE, password).doFinal(message.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String base64Encrypted) throws GeneralSecurityException {
        // Base64.decode signals bad input with IllegalArgumentException, which is not a
        // GeneralSecurityException, so callers must catch that too.
        byte[] out = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(base64Encrypted, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
