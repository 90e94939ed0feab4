package com.belronor.android.framework.log;

/**
 * Log categories of the framework; each hands out the shared loggers.
 */
public enum AppLog {
    LOG_ANA;

    /**
     * Every category returns the same shared debug logger.
     */
    public ALog d() {
        return ALog.d;
    }
}
