package com.garrotor.advert.collectors;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the SDK's stored data with AES. The key and IV are made once per installation and kept
 * in the app's no-backup folder.
 */
public abstract class CipherProvider {

    private static final int KEY_SIZE = 16;

    private static SecretKeySpec key;

    private static IvParameterSpec iv;

    protected abstract Cipher newCipher(int mode);

    /**
     * Loads the installation's key, making and saving a new one when there is none.
     */
    public static synchronized void init(Context context) {
        if (key != null) {
            return;
        }
        File file = new File(context.getNoBackupFilesDir(), "verve_cipher");
        byte[] material = new byte[2 * KEY_SIZE];
        try {
            if (file.length() == material.length) {
                try (FileInputStream in = new FileInputStream(file)) {
                    if (in.read(material) != material.length) {
                        throw new IOException("short key file");
                    }
                }
            } else {
                new SecureRandom().nextBytes(material);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(material);
                }
            }
        } catch (IOException e) {
            return;
        }
        key = new SecretKeySpec(Arrays.copyOf(material, KEY_SIZE), "AES");
        iv = new IvParameterSpec(Arrays.copyOfRange(material, KEY_SIZE, material.length));
    }

    /**
     * Returns an AES cipher in the given mode, or null before {@link #init} or on failure.
     */
    protected Cipher createCipher(int mode) {
        if (key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, iv);
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }
}
