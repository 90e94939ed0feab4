/*
 * Builds a SettingsReport describing time zone, location services, language, region, proxy,
 * storage access and location permission level. Each field is filled only when its filter switch
 * is on and is left as "N/A" otherwise. The report also lists the languages of the enabled
 * input-method subtypes, which no filter switch controls.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.os.Build;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.garrotor.advert.config.DeviceSettingsIntervalSetting;
import com.garrotor.advert.config.SettingsFilter;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.permissions.PermissionHelper;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Collector that can collect information about user's device settings
 */
class SettingsCollector extends BaseCollector<SettingsFilter>
{
	private static final ReentrantLock lock = new ReentrantLock();

	SettingsCollector()
	{
	}

	/**
	 * Create collector with specified collecting options.
	 */
	SettingsCollector(Context context, long sessionID, SettingsFilter options) {
		super(context, sessionID, options);
	}

	@Override
	protected Report createReport()
	{
		SettingsReport result = new SettingsReport(sessionID);

		result.timeZone = filter.getTimezoneEnabled() ? getTimeZoneId() : "N/A";
		// The ternary yields either an Integer or a String, so String.valueOf gives "1", "0" or
		// "N/A".
		result.globalLocation = String.valueOf(filter.getGlobalLocationEnabled() ? isLocationEnabled(context) ? 1: 0 : "N/A");
		// This is the localized display name, for example "English" under an English default
		// locale.
		result.language = filter.getLanguageEnabled() ? Locale.getDefault().getDisplayLanguage() : "N/A";
		result.proxy = filter.getProxyEnabled() ? String.valueOf(AdUtils.isProxyEnabled() ? 1: 0): "N/A";
		result.externalStorage = filter.getExternalStorageEnabled() ? String.valueOf(PermissionHelper.hasExternalStorageAccess(context) ? 1: 0) : "N/A";
		// Fine location outranks coarse: "2" means fine, "1" means coarse only, and "0" means
		// neither.
		result.localLocation = filter.getFineLocationEnabled() ? PermissionHelper.hasFineLocationPermission(context) ? "2" : PermissionHelper.hasCoarseLocationPermission(context) ? "1" : "0" : "N/A";
		result.region = "N/A";

		if(filter.getRegionEnabled())
		{
			try
			{
				// getISO3Country throws when the locale has no three-letter code, and the fallback
				// is the two-letter country, which may be empty.
				result.region = Locale.getDefault().getISO3Country();
			}
			catch (Exception e)
			{
				result.region = Locale.getDefault().getCountry();
			}
		}

		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		if(manager != null)
		{
			for(InputMethodInfo methodInfo: manager.getEnabledInputMethodList())
			{
				// Passing true also admits implicitly selected subtypes. A subtype that fails is
				// skipped, and duplicates such as two "en" entries are kept.
				for(InputMethodSubtype methodSubtype: manager.getEnabledInputMethodSubtypeList(methodInfo, true))
				{
					try
					{
						String language;

						// getLanguageTag exists from API 24. Older versions use the deprecated
						// getLocale string, such as "en_US".
						if(Build.VERSION.SDK_INT >= 24)
							language = Locale.forLanguageTag(methodSubtype.getLanguageTag()).getLanguage();
						else
							language = new Locale(methodSubtype.getLocale().split("_")[0]).getLanguage();

						if ( !TextUtils.isEmpty(language))
							result.preferredLanguages.add(language);
					}
					catch(Exception e)
					{
					}
				}
			}
		}

		return result;
	}

	@Override
	public int getTypeCode()
	{
		return 2002;
	}

	@Override
	protected String getName()
	{
		return "settings";
	}

	@Override
	Class getOptionsClass()
	{
		return SettingsFilter.class;
	}

	@Override
	Class getDataClass()
	{
		return DeviceSettingsIntervalSetting.class;
	}

	@Override
	protected ReentrantLock getLock()
	{
		return lock;
	}

	@Override
	String getKeySeed()
	{
		return "PLACEHOLDER_SETTINGS_KEY_SEED";
	}

	@VisibleForTesting
	String getTimeZoneId()
	{
		return TimeZone.getDefault().getID();
	}

	@VisibleForTesting
	boolean isLocationEnabled(Context context)
	{
		return AdUtils.isLocationEnabled(context);
	}
}
