package com.garrotor.advert.collectors;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * A collector's payload store ("payload_<name>_settings"): its reports, encrypted, and the time
 * of the last one.
 */
public final class ReportStore extends SecureCipherBase
{
	private static final String LAST_TIME = "last_time";

	private final SharedPreferences preferences;

	public ReportStore(Context context, String name)
	{
		init(context);
		preferences = context.getSharedPreferences(String.format("payload_%s_settings", name), Context.MODE_PRIVATE);
	}

	long getLastTime()
	{
		return preferences.getLong(LAST_TIME, 0);
	}

	void add(String report) throws Exception
	{
		long now = System.currentTimeMillis();
		byte[] encrypted = newCipher(Cipher.ENCRYPT_MODE).doFinal(report.getBytes("UTF-8"));

		preferences.edit()
				.putString(String.format("report_%019d_%d", now, preferences.getAll().size()), Base64.encodeToString(encrypted, Base64.NO_WRAP))
				.putLong(LAST_TIME, now)
				.commit();
	}

	/**
	 * The stored reports as JSON text, oldest first.
	 */
	public List<String> getReports() throws Exception
	{
		List<String> reports = new ArrayList<>();

		for(Map.Entry<String, ?> entry: new TreeMap<>(preferences.getAll()).entrySet())
			if(!LAST_TIME.equals(entry.getKey()))
				reports.add(new String(newCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode((String) entry.getValue(), Base64.NO_WRAP)), "UTF-8"));

		return reports;
	}
}
