/*
 * Restricts cipher creation: newCipher calls createCipher only when the object is one of four
 * listed storage or collector types. For any other subclass it returns null, which callers must
 * handle.
 */
package com.garrotor.advert.collectors;

import android.support.annotation.IntRange;

import com.garrotor.advert.config.ConfigStore;
import com.garrotor.advert.d.Crypto;

import javax.crypto.Cipher;

/**
 * Hands out ciphers only to the SDK's own storage classes
 */
public abstract class SecureCipherBase extends CipherProvider
{
	@Override
	protected final synchronized Cipher newCipher(@IntRange(from = Cipher.ENCRYPT_MODE, to = Cipher.DECRYPT_MODE) int mode)
	{
		if(	this instanceof BaseCollector ||
			this instanceof ConfigStore ||
			this instanceof ReportStore ||
			this instanceof Crypto )
		{
			return createCipher(mode);
		}

		return null;
	}
}
