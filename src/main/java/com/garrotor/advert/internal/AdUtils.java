package com.garrotor.advert.internal;

import android.content.Context;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garrotor.advert.permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the SDK's packages.
 */
public final class AdUtils {

    private AdUtils() {
    }

    /**
     * The application's context, taken from the running process; null outside an app.
     */
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives a URL without a scheme "https://", then applies {@link #normalizeUrl}; null or empty
     * stays as it is.
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return normalizeUrl(url.contains("://") ? url : "https://" + url);
    }

    /**
     * Null gives ""; "http://" becomes "https://" when cleartext traffic is not permitted.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        return isHttpAllowed() ? url : url.replaceFirst("^http://", "https://");
    }

    public static boolean isHttpAllowed() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }

    /**
     * The device's country codes: SIM, network and locale, those that are known.
     */
    public static List<String> getCountryCodes() {
        List<String> codes = new ArrayList<>();
        Context context = getAppContext();
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                addCountryCode(codes, telephony.getSimCountryIso());
                addCountryCode(codes, telephony.getNetworkCountryIso());
            }
        }
        addCountryCode(codes, Locale.getDefault().getCountry());
        return codes;
    }

    private static void addCountryCode(List<String> codes, String code) {
        if (!TextUtils.isEmpty(code) && !codes.contains(code.toUpperCase(Locale.US))) {
            codes.add(code.toUpperCase(Locale.US));
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper.hasPermission(context, permission);
    }
}
