/*
 * Stand-in for the Reveal audience-targeting SDK (com.stepleaderdigital.reveal, not served here).
 * The real service learns personas from where the device goes; this one has no such data, so its
 * personas stay those it holds (none until something adds them), and its settings and start do
 * nothing.
 */
package com.stepleaderdigital.reveal;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Reveal {

    private static final Reveal INSTANCE = new Reveal();

    private final List<String> mPersonas = new ArrayList<String>();

    private Reveal() {
    }

    public static Reveal getInstance() {
        return INSTANCE;
    }

    public void setAPIKey(String apiKey) {
    }

    public void setDebug(boolean debug) {
    }

    public void setIsBackgroundScanningEnabled(boolean enabled) {
    }

    public void start(Application application) {
    }

    public void restart(Context context) {
    }

    public List<String> getPersonas() {
        return mPersonas;
    }

    /**
     * A fixed string, not the SDK's own version.
     */
    public String getVersion() {
        return "stand-in-1.0";
    }
}
