package com.garrotor.advert.internal;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.appnexus.opensdk.ResultCode;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.Category;
import com.garrotor.advert.R;
import com.garrotor.advert.mediation.DFPExtras;
import com.garrotor.advert.mediation.VerveExtras;
import com.garrotor.advert.permissions.PermissionHelper;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
            // Any failure, such as the hidden method being absent, gives null, so callers must
            // check the result.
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
        // NetworkSecurityPolicy exists only from API level 23.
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
        // The order is SIM, then network, then locale, and the first occurrence wins.
        addCountryCode(codes, Locale.getDefault().getCountry());
        return codes;
    }

    private static void addCountryCode(List<String> codes, String code) {
        // Upper-casing with Locale.US keeps results independent of the device language. A SIM "us"
        // and a locale "US" give a single "US".
        if (!TextUtils.isEmpty(code) && !codes.contains(code.toUpperCase(Locale.US))) {
            codes.add(code.toUpperCase(Locale.US));
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper.hasPermission(context, permission);
    }

    /**
     * True while the device's developer options are on.
     */
    public static boolean isDeveloperMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isDozing(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isDeviceIdleMode exists from API 23. The version check comes first so older devices
        // never call it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager != null && powerManager.isDeviceIdleMode();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network != null && network.isConnected();
    }

    /**
     * The ConnectivityManager type of the active network, -1 for none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network != null ? network.getType() : -1;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            // A missing service or a refused permission gives null, which reads as not connected.
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isProviderEnabled(Context context, LocationManager locationManager, String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Moves a fix dated in the future back to now.
     */
    public static Location correctTime(Location location) {
        // Only future times are moved back; past fixes keep their time. The passed location itself
        // is changed.
        if (location != null && location.getTime() > System.currentTimeMillis()) {
            location.setTime(System.currentTimeMillis());
        }
        return location;
    }

    /**
     * The battery charge from 0 to 1, -1 when unknown.
     */
    public static float getBatteryLevel(Context context) {
        // A null receiver only reads the sticky battery broadcast and registers nothing.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // For example, level 45 at scale 100 gives 0.45. A scale of 0 returns -1 instead of
        // dividing by zero.
        return level < 0 || scale <= 0 ? -1 : level / (float) scale;
    }

    public static boolean isLocationEnabled(Context context)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // If the read fails, the mode stays 0, which is LOCATION_MODE_OFF, so failure reads as
            // location disabled.
            int locationMode = 0;

            try
            {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            }
            catch (Exception e)
            {
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }

        // Before KitKat, any non-empty list of allowed providers counts as location enabled.
        return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
    }

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    public static boolean isProxyEnabled() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean contains(String value, String[] values) {
        // A null array throws. A null value is allowed and matches a null element.
        return Arrays.asList(values).contains(value);
    }

    /**
     * Starts the intent's activity, in a new task from a context that is not an activity.
     *
     * @return false if no activity takes the intent
     */
    public static boolean handleIntent(Context context, Intent intent) {
        // The intent itself is changed. Starting an activity from a context that is not an
        // activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates the channel of the SDK's notifications, "verve_adsdk_channel_id", where channels
     * exist.
     */
    public static void createNotificationChannel(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again with the same id does not create a second channel.
            manager.createNotificationChannel(new NotificationChannel("verve_adsdk_channel_id",
                    context.getString(R.string.verve_notification_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * A tablet has a smallest screen width of 600dp or more.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Whether a class of this name, simple or full, is in the current call, e.g. whether an ad
     * request comes from a given outside SDK's ad view.
     */
    public static boolean isInCallStack(Context context, String className) {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String name = element.getClassName();
            // Matching on "." + name keeps "View" from matching "WebView", while still finding
            // "a.b.View".
            if (name.equals(className) || name.endsWith("." + className))
                return true;
        }
        return false;
    }

    /**
     * Logs that the outside SDK's view asking for an ad was not created with its Activity.
     */
    public static void logIncompatibleView(Context context, String viewName) {
        if (isInCallStack(context, viewName))
            AdLog.error(context.getString(R.string.error_mediation_incompatibleView, viewName));
    }

    /**
     * The server extras with their keys and values trimmed; entries without a value are left out.
     */
    public static Map<String, String> cleanServerExtras(Map<String, String> serverExtras) {
        Map<String, String> cleaned = new HashMap<>();
        for (Map.Entry<String, String> entry : serverExtras.entrySet()) {
            // Entries with a null key or value are dropped. Keys that collide after trimming, such
            // as "id" and " id ", keep only one, and the HashMap order decides which.
            if (entry.getKey() != null && entry.getValue() != null)
                cleaned.put(entry.getKey().trim(), entry.getValue().trim());
        }
        return cleaned;
    }

    /**
     * A copy of the location with its latitude within [-90, 90] and its longitude wrapped into
     * [-180, 180); null stays null.
     */
    public static Location normalizeLocation(Location location) {
        if (location == null)
            return null;
        Location normalized = new Location(location);
        // Latitude is clamped, not wrapped, so 95 gives 90.
        normalized.setLatitude(Math.max(-90, Math.min(90, location.getLatitude())));
        // Java's % keeps the sign of the dividend, hence the two branches. 190 gives 370 % 360 =
        // 10, then -170. -190 gives -10, then 170. 180 gives -180.
        double longitude = (location.getLongitude() + 180) % 360;
        normalized.setLongitude(longitude < 0 ? longitude + 180 : longitude - 180);
        return normalized;
    }

    /**
     * The partner keyword of the DFP extras.
     */
    public static String getPartnerKeyword(Context context, String tag, DFPExtras extras) {
        return extras.getPartnerKeyword();
    }

    /**
     * The partner keyword of the MoPub server extras ("partner_keyword"), else of the local
     * Verve extras.
     */
    public static String getPartnerKeyword(Context context, String tag, Map<String, String> serverExtras, VerveExtras extras) {
        String partnerKeyword = serverExtras.get("partner_keyword");
        // An empty server value falls back to the local extras, just as a missing one does.
        return TextUtils.isEmpty(partnerKeyword) ? extras.getPartnerKeyword() : partnerKeyword;
    }

    /**
     * The Verve extras in the local extras, else defaults; a missing category becomes
     * NEWS_AND_INFORMATION.
     */
    public static VerveExtras getVerveExtras(Context context, String tag, Map<String, Object> localExtras) {
        // Null local extras, or a value of another type, both lead to fresh defaults.
        Object extras = localExtras == null ? null : localExtras.get(VerveExtras.KEY);
        if (!(extras instanceof VerveExtras)) {
            AdLog.info(context.getString(R.string.info_mediation_extrasVerveMissing, tag));
            extras = new VerveExtras();
        }
        VerveExtras verveExtras = (VerveExtras) extras;
        if (verveExtras.getCategory() == null) {
            // This changes the caller's extras object in place.
            verveExtras.setCategory(Category.NEWS_AND_INFORMATION);
            AdLog.info(context.getString(R.string.info_mediation_categoryNotSet, tag));
        }
        return verveExtras;
    }

    /**
     * The AppNexus result of a Verve ad error: the network or internal error that
     * {@link AdErrorMapper} gives Google's code for.
     */
    public static ResultCode toResultCode(AdError error) {
        // Going through AdErrorMapper keeps the AppNexus and Google classifications the same.
        return AdErrorMapper.map(error) == AdRequest.ERROR_CODE_NETWORK_ERROR ? ResultCode.NETWORK_ERROR : ResultCode.INTERNAL_ERROR;
    }
}
