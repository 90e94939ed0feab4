package com.aldevio.avid.library.verve.utils;

public class AvidTimestamp {
    private static double NANOSEC_PER_MILLISEC = 1e6;

    /**
     * Milliseconds from the monotonic clock, e.g. 2,500,000 ns gives 2.5.
     */
    public static double getCurrentTime() {
        return System.nanoTime() / NANOSEC_PER_MILLISEC;
    }
}
