package com.garribex.licensing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the license, with keys derived from key strings.
 */
public final class Crypto {
/**
 * The key with which the licensing server encrypts its answer to a license check.
 */
    private static final String INSTALL_TOKEN_SALT = "Ariane license check answer";

    private Crypto() {
    }

    /**
     * Makes an AES cipher whose key and initialization vector are the SHA-256 hash of the key string.
     * @param mode {@code Cipher.ENCRYPT_MODE} or {@code Cipher.DECRYPT_MODE}
     * @param key the key string
     * @return the cipher
     */
    private static Cipher cipher(final int mode, final String key) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // SHA-256 gives 32 bytes: bytes 0-15 are the AES-128 key and bytes 16-31 the IV, so one
        // key string always yields the same key and IV, and equal texts encrypt alike.
        final byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        // PKCS5 padding always adds 1 to 16 bytes, so 20 plain bytes give 32 encrypted bytes, and
        // 16 give 32 as well.
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
        return cipher;
    }

    /**
     * Encrypts a text.
     * @param text the plain text
     * @param key the key string
     * @return the encrypted text, in Base64
     */
    public static String encrypt(final String text, final String key) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
    }

    /**
     * Decrypts a text made by {@code encrypt}.
     * @param text the encrypted text, in Base64
     * @param key the key string
     * @return the plain text
     */
    public static String decrypt(final String text, final String key) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // Text that isn't Base64 makes the decoder throw IllegalArgumentException, which isn't
        // among the declared exceptions.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), "UTF-8");
    }

    /**
     * Makes a key string that is the same for the same size in every run.
     * @param size the key's length
     * @return the key string
     */
    public static String makeKey(final int size) {
        // Each character lies in '!'..'~', the 94 printable ASCII codes; for example size 3 gives
        // "$%(". A negative size throws NegativeArraySizeException; 0 gives an empty string.
        char[] data = new char[size];
        for (int i = 0; i < size; i++) {
            data[i] = (char)('!' + (i * i + size) % 94);
        }
        return String.copyValueOf(data);
    }

    /**
     * @return the key with which the licensing server encrypts its answer to a license check.
     */
    public static String getSaltforInstallToken() {
        return INSTALL_TOKEN_SALT;
    }

    /**
     * Writes the source's bytes, encrypted, to the target.
     * @param key the key string
     * @param source the plain bytes
     * @param target where the encrypted bytes go
     * @throws IOException if the target can't be written, or the encryption fails
     */
    public static void encryptIO(final String key, final ByteArrayOutputStream source, final OutputStream target)
            throws IOException {
        try {
            // Raw bytes, not Base64 as in encrypt; security failures come out as IOException, so
            // callers catch one type.
            target.write(cipher(Cipher.ENCRYPT_MODE, key).doFinal(source.toByteArray()));
        } catch (GeneralSecurityException ex) {
            throw new IOException(ex);
        }
    }

    /**
     * Writes the source's bytes, decrypted, to the target.
     * @param key the key string
     * @param source bytes made by {@code encryptIO}
     * @param target where the plain bytes go
     */
    public static void decryptIO(final String key, final byte[] source, final OutputStream target)
            throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Unlike encryptIO, security exceptions pass through as they are; a wrong key usually ends
        // in BadPaddingException.
        target.write(cipher(Cipher.DECRYPT_MODE, key).doFinal(source));
    }

    /**
     * Writes the file's bytes, decrypted, to the target.
     * @param key the key string
     * @param source a file holding bytes made by {@code encryptIO}
     * @param target where the plain bytes go
     */
    public static void decryptIO(final String key, final File source, final OutputStream target)
            throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The whole file is read into memory first; a missing file throws NoSuchFileException, an
        // IOException.
        decryptIO(key, Files.readAllBytes(source.toPath()), target);
    }
}
