package com.weather.pangea.dal;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A time that a product can be requested for, with the run time of the model that made it, if any.
 */
@Immutable
public final class RequestTime {

    private final long time;
    /**
     * This is boxed so that null can mark a product without model runs. Zero would be a real time,
     * the epoch.
     */
    @Nullable
    private final Long runTime;

    private RequestTime(long time, @Nullable Long runTime) {
        this.time = time;
        this.runTime = runTime;
    }

    /**
     * @param time    valid time, in milliseconds since the epoch
     * @param runTime model run time, in milliseconds since the epoch, or {@code null} for a
     *                product without model runs
     */
    public static RequestTime forTime(long time, @Nullable Long runTime) {
        // Values are stored as given, with no range or order check.
        return new RequestTime(time, runTime);
    }

    public long getTime() {
        return time;
    }

    @CheckForNull
    public Long getRunTime() {
        return runTime;
    }
}
