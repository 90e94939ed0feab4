/*
 * Holds where log text goes: a LogPrinter that takes priority, tag and message, and reports its
 * maximum tag length; the default SysLog writes to Android's Log.
 */
package im.ene.toro.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Log output holder.
 *
 * @see TLog
 * @see LogPrinter
 */
public class TLogOut {

  /**
   * Print log text
   */
  public static interface LogPrinter {
    public static final int MAX_TAG_LEN = 100;

    public void open(Context context);

    public void println(int priority, String tag, String msg);

    public int maxTagLen();
  }

  public static class SysLog implements LogPrinter {

    /**
     * Before Android N tags are capped at 23 characters; from N on, the shared MAX_TAG_LEN of 100
     * applies.
     */
    static final int LOG_TAG_LEN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? MAX_TAG_LEN : 23;

    @Override public void open(Context context) {
      // do nothing
    }

    @Override public void println(int priority, String tag, String msg) {
      Log.println(priority, tag, msg);
    }

    @Override public int maxTagLen() {
      return LOG_TAG_LEN;
    }
  }

  public Context context = null;

  /**
   * Replaceable; starts as the system log printer.
   */
  public LogPrinter outPrn = new SysLog();
}
