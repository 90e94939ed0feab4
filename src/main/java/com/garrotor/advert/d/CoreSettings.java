package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's internal record of its mediation integrations, keyed by network prefix and ad size.
 */
public final class CoreSettings extends BaseSettings<CoreEditor> {

    static final String DFP = "dfp_";
    static final String MOPUB = "mopub_";
    static final String APP_NEXUS = "appnexus_";
    static final String VERVE = "verve_";

    CoreSettings(@NonNull Context context) {
        super(context, CoreEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "Integration.Settings";
    }

    @Override
    String getSeedKey() {
        return "mnbvcxzq7734";
    }

    public Iterable<String> getDfpConfigurationKeys() {
        return keysWithPrefix(DFP);
    }

    public Iterable<String> getMopubConfigurationKeys() {
        return keysWithPrefix(MOPUB);
    }

    public Iterable<String> getAppNexusConfigurationKeys() {
        return keysWithPrefix(APP_NEXUS);
    }

    public Iterable<String> getVerveConfigurationKeys() {
        return keysWithPrefix(VERVE);
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getString(String key) {
        return getValue(key, "", true);
    }

    private List<String> keysWithPrefix(String prefix) {
        List<String> keys = new ArrayList<>();
        for (String key : getKeys()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }
}
