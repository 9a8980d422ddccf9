/*
 * encrypt and decrypt are stateless inverses that derive the same key from the salt. A text
 * therefore decrypts only with the salt it was encrypted with.
 */
package com.talsarex.k2school.bal;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the password of the session encrypted in the preferences. The key is the SHA-256 of the
 * salt that the login stores next to it (uC2); the text is AES/CBC with a random IV put in front
 * of the cipher text, all in Base64. Input that is not such a text fails with a
 * GeneralSecurityException, which callers take as "cannot decrypt".
 */
public class Crypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String plain, String salt) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV each time means the same password gives a different text on every call.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(salt), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Layout is IV then cipher body. Example: an 8-byte password pads to one 16-byte block,
        // giving 32 bytes and a 44-character Base64 text.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText, String salt) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.decode(cipherText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Bad Base64 is rewrapped so callers need to catch only one exception type.
            throw new GeneralSecurityException(e);
        }
        // At least one block must follow the IV. A body that is not a multiple of 16, or a wrong
        // salt, usually fails in doFinal with a GeneralSecurityException subclass.
        if (in.length <= IV_LENGTH)
            throw new GeneralSecurityException("not an encrypted text");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(salt), new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String salt) throws GeneralSecurityException {
        // SHA-256 yields 32 bytes, so the key is AES-256. A null salt throws NullPointerException
        // here, not a GeneralSecurityException.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(salt.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
