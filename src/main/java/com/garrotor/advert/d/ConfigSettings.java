/*
 * Preference store for configuration-request state: a result key, the time of the last config call
 * (default 0) and a per-day request counter. nextSequenceId reads the stored "day;id" string,
 * returns the id and writes id + 1 back through ConfigEditor. It restarts the count from 1
 * whenever the day of year changes.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.Calendar;
import java.util.Locale;

public final class ConfigSettings extends BaseSettings<ConfigEditor> {

    ConfigSettings(@NonNull Context context) {
        super(context, ConfigEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "ConfigurationRequest.Settings";
    }

    @Override
    String getSeedKey() {
        return "kldwfi34562";
    }

    public boolean hasResultKey() {
        return contains("ConfigurationRequest.Settings.ResultKey");
    }

    @Nullable
    public String getResultKey() {
        return getValue("ConfigurationRequest.Settings.ResultKey", null, true);
    }

    // Returns today's next sequence id; the stored value has the form "dayOfYear;nextId".
    @WorkerThread
    public int nextSequenceId(Context context) {
        String sequenceString = getValue("ConfigurationRequest.Settings.SequenceIdInfo", null, true);

        // On first use it hands out 1 now and stores 2, so the next call on the same day returns
        // 2.
        if (sequenceString == null) {
            edit(context).setSequenceId(2).apply();
            return 1;
        }

        String[] sequence = sequenceString.split(";");

        // A string that splits into more or fewer than two parts returns 1 and is not rewritten,
        // so every later call also returns 1.
        if (sequence.length == 2) {
            try {
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_YEAR);

                int savedDay = Integer.parseInt(sequence[0]);
                // Only the day of year is compared, not the year, so the same day number a year
                // later continues the old count. For example, stored "40;7" on day 40 returns 7
                // and stores "40;8"; on day 41 the same value returns 1 and stores "41;2".
                if (savedDay == day) {
                    int id = Integer.parseInt(sequence[1]);
                    edit(context).setSequenceId(id + 1).apply();
                    return id;
                } else {
                    edit(context).setSequenceId(2).apply();
                    return 1;
                }
            } catch (Exception e) {
                // A part that is not a number also returns 1 and leaves the stored value
                // unchanged.
                return 1;
            }

        }

        return 1;
    }

    static String buildSequenceInfo(int sequenceId) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // Locale.US keeps ASCII digits in the formatted string, so Integer.parseInt in
        // nextSequenceId can read it back.
        return String.format(Locale.US, "%d;%d", day, sequenceId);
    }

    public long getLastConfigCall() {
        return getValue("ConfigurationRequest.LastConfigCall", 0L, true);
    }
}
