package com.garrotor.advert;

import android.app.ActivityManager;

/**
 * Tells whether the app's process is in the background.
 */
public final class BackgroundChecker {

    private BackgroundChecker() {
    }

    /**
     * The app is in the background when no activity of it is in the foreground or visible.
     */
    public static boolean isAppInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
