package im.ene.toro.utils;

/**
 * Toro's logger; ToroConfigInfo sets the lowest priority it prints.
 *
 * @see TLogOut
 */
public class TLog {

  /**
   * Static and public, so one value applies to the whole process. It is 0 until assigned.
   */
  public static int minLevel;
}
