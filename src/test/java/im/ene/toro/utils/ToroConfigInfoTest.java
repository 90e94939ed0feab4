package im.ene.toro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ToroConfigInfoTest {

  private final Context context = RuntimeEnvironment.getApplication();

  private static ApplicationInfo appInfo(int flags) {
    ApplicationInfo info = new ApplicationInfo();
    info.flags = flags;
    return info;
  }

  /**
   * isDebug and TLog.minLevel are static, so each test sets them itself through updateDebugState
   * rather than relying on what an earlier test left.
   */
  @Test public void debuggableAppLogsFromDebugLevel() {
    ToroConfigInfo.updateDebugState(context, appInfo(ApplicationInfo.FLAG_DEBUGGABLE));
    assertTrue(ToroConfigInfo.isDebug);
    assertEquals(Log.DEBUG, TLog.minLevel);
  }

  @Test public void releaseAppIsSilentUnlessTheTagIsLoggable() {
    ToroConfigInfo.updateDebugState(context, appInfo(ApplicationInfo.FLAG_HAS_CODE));
    assertFalse(ToroConfigInfo.isDebug);
    // 8 lies above every android.util.Log priority (ASSERT is 7).
    assertEquals(8, TLog.minLevel);

    // ShadowLog now reports the "TLog" tag as loggable from DEBUG, and a release build must then
    // take that level.
    ShadowLog.setLoggable("TLog", Log.DEBUG);
    ToroConfigInfo.updateDebugState(context, appInfo(ApplicationInfo.FLAG_HAS_CODE));
    assertFalse(ToroConfigInfo.isDebug);
    assertEquals(Log.DEBUG, TLog.minLevel);
  }

  @Test public void defaultPrinterWritesToTheSystemLog() {
    TLogOut.LogPrinter printer = new TLogOut().outPrn;
    printer.println(Log.WARN, "ToroPlayer", "released");
    // ShadowLog records each println, so the first entry for the tag is this call.
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("ToroPlayer").get(0);
    assertEquals(Log.WARN, item.type);
    assertEquals("released", item.msg);
    assertEquals(100, printer.maxTagLen());
  }
}
