/*
 * Editor for ConfigSettings that stores the configuration result key, the time of the last config
 * call as a long, and a sequence id packed together with the current day of year.
 */
package com.garrotor.advert.d;

import android.support.annotation.NonNull;

public class ConfigEditor extends DelegatingEditor implements ConfigEditable {

    ConfigEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    public ConfigEditor setResultKey(String resultKey) {
        putString("ConfigurationRequest.Settings.ResultKey", resultKey, true);
        return this;
    }

    public ConfigEditor setSequenceId(int sequenceId) {
        // buildSequenceInfo prefixes the current day of year; for example, id 5 written on day 40
        // is stored as "40;5".
        putString("ConfigurationRequest.Settings.SequenceIdInfo", ConfigSettings.buildSequenceInfo(sequenceId), true);
        return this;
    }

    public ConfigEditor setLastConfigCall(long lastConfigCall) {
        putLong("ConfigurationRequest.LastConfigCall", lastConfigCall, true);
        return this;
    }
}
