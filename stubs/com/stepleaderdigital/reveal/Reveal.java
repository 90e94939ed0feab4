/*
 * Stand-in for the Reveal audience-targeting SDK (com.stepleaderdigital.reveal, not served here).
 * The real service learns personas from where the device goes; this one has no such data, so its
 * personas stay those it holds (none until something adds them), and it collects only while
 * started with an API key.
 */
package com.stepleaderdigital.reveal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class Reveal {

    private static final Reveal INSTANCE = new Reveal();

    private final List<String> mPersonas = new ArrayList<String>();
    private String mApiKey;
    private boolean mDebug;
    private boolean mBackgroundScanning;
    private boolean mStarted;

    private Reveal() {
    }

    public static Reveal getInstance() {
        return INSTANCE;
    }

    public void setAPIKey(String apiKey) {
        mApiKey = apiKey;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setIsBackgroundScanningEnabled(boolean enabled) {
        mBackgroundScanning = enabled;
    }

    public void start(Application application) {
        mStarted = !TextUtils.isEmpty(mApiKey);
    }

    public void restart(Context context) {
        mStarted = !TextUtils.isEmpty(mApiKey);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public List<String> getPersonas() {
        return mPersonas;
    }

    public String getVersion() {
        return "stand-in-1.0";
    }
}
