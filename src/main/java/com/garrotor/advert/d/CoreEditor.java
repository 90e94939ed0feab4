package com.garrotor.advert.d;

import android.support.annotation.NonNull;

/**
 * Records the mediation integrations, one JSON entry per network and ad size.
 */
public class CoreEditor extends DelegatingEditor implements CoreEditable {

    CoreEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    public CoreEditor putDfpConfiguration(String sizeKey, String json) {
        putString(CoreSettings.DFP + sizeKey, json, true);
        return this;
    }

    public CoreEditor putMopubConfiguration(String sizeKey, String json) {
        putString(CoreSettings.MOPUB + sizeKey, json, true);
        return this;
    }

    public CoreEditor putAppNexusConfiguration(String sizeKey, String json) {
        putString(CoreSettings.APP_NEXUS + sizeKey, json, true);
        return this;
    }

    public CoreEditor putVerveConfiguration(String sizeKey, String json) {
        putString(CoreSettings.VERVE + sizeKey, json, true);
        return this;
    }
}
