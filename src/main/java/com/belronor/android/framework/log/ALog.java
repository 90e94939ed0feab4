package com.belronor.android.framework.log;

import android.util.Log;

/**
 * The framework's loggers: {@link #d}, {@link #i} and {@link #e} write to the Android log at their
 * level, tagged with the caller's class name without its package (or the given string).
 */
public final class ALog {

    /**
     * The constructor is private, so these three are the only loggers.
     */
    public static final ALog d = new ALog(Log.DEBUG);
    public static final ALog i = new ALog(Log.INFO);
    public static final ALog e = new ALog(Log.ERROR);

    private static final String TAG = "WSI";

    private final int mPriority;

    private ALog(int priority) {
        mPriority = priority;
    }

    public void tagMsg(Object tag, Object... msg) {
        // A String is the tag itself; null gives "WSI"; another object gives its class name after
        // the last '.', e.g. com.x.Foo gives Foo. With no '.', lastIndexOf is -1 and the whole
        // name is kept.
        final String tagName = (tag instanceof String) ? (String) tag
                : (tag == null ? TAG : tag.getClass().getName().substring(tag.getClass().getName().lastIndexOf('.') + 1));
        Log.println(mPriority, tagName, join(msg));
    }

    public void msg(Object... msg) {
        Log.println(mPriority, TAG, join(msg));
    }

    /**
     * Parts are joined with no separator; a null part appears as "null".
     */
    private static String join(Object... msg) {
        final StringBuilder sb = new StringBuilder();
        for (Object part : msg) {
            sb.append(part);
        }
        return sb.toString();
    }
}
