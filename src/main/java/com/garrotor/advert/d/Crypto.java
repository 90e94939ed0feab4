/*
 * Encrypts and decrypts strings with ciphers obtained from SecureCipherBase.newCipher, passing the
 * ciphertext around as Base64 without line breaks over UTF-8 bytes. Each direction creates one
 * Cipher lazily and then reuses it. Every method is synchronized on the instance because a Cipher
 * object is not thread-safe. Any failure in either direction returns null instead of throwing.
 */
package com.garrotor.advert.d;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.garrotor.advert.collectors.SecureCipherBase;

import javax.crypto.Cipher;

public final class Crypto extends SecureCipherBase {
    
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    @Nullable
    synchronized String encrypt(@NonNull String value) {        
        try {
            // doFinal processes the whole input and resets the cipher to its initialized state,
            // which is what allows one instance to be reused across calls.
            byte[] encrypted = getEncryptCipher().doFinal(value.getBytes("UTF-8"));
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Throwable ignore) {
        }

        return null;
    }

    @Nullable
    synchronized String decrypt(@Nullable String value) {
        if (value == null) {
            return null;
        }

        try {
            Cipher ciph = getDecryptCipher();
            // Invalid Base64, a wrong key and bad padding all end in the catch and return null, so
            // a caller cannot tell a failed decrypt from a null input.
            byte[] decoded = Base64.decode(value, Base64.NO_WRAP);
            byte[] decrypted = ciph.doFinal(decoded);
            return new String(decrypted, "UTF-8");
        } catch (Throwable ignore) {
        }

        return null;
    }

    private synchronized Cipher getEncryptCipher() {
        if (encryptCipher == null) {
            encryptCipher = newCipher(Cipher.ENCRYPT_MODE);
        }

        return encryptCipher;
    }

    private synchronized Cipher getDecryptCipher() {
        if (decryptCipher == null) {
            decryptCipher = newCipher(Cipher.DECRYPT_MODE);
        }
        
        return decryptCipher;
    }
}
