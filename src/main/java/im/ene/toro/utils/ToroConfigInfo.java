package im.ene.toro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * A holder class for some information about configurations in an Android application.
 */
public class ToroConfigInfo {

  private ToroConfigInfo() {
    // No instance
  }

  public static boolean isDebug;

  /**
   * Call before logging: isDebug stays false until this runs.
   */
  public static void updateDebugState(final Context context, final ApplicationInfo applicationInfo) {
    // Set when the manifest marks the app debuggable, as debug builds do.
    isDebug = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    // Here we construct appropriate level of log
    // USE `adb shell setprop log.tag.<logtag> <loglevel>` to change property on demand
    // 8 is above every log priority, so it silences all output
    TLog.minLevel = (isDebug || Log.isLoggable("TLog", Log.DEBUG)) ? Log.DEBUG : 8;
  }
}
