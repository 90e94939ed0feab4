package com.garrotor.advert.internal;

import android.app.Activity;
import android.os.Bundle;

import com.garrotor.advert.AdActivity;

/**
 * What an {@link AdActivity} shows, with the activity's lifecycle handed on.
 */
public abstract class BaseFullscreenFragment {
    private AdActivity activity;
    private Object intentData;

    /**
     * Called by the hosting activity before {@link #onCreate(Bundle)}.
     */
    public void attach(AdActivity activity, Object intentData) {
        // Must be called before getActivity or getSystemService is used; getSystemService throws
        // until then.
        this.activity = activity;
        this.intentData = intentData;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * @return the object given to {@link AdActivity#createIntent}
     */
    public Object getIntentData() {
        return intentData;
    }

    /**
     * The hosting activity's system services go through here.
     */
    public Object getSystemService(String name) {
        return activity.getActivitySystemService(name);
    }

    /**
     * Resume is handed to onResumed; onResume is not called from here.
     */
    public final void performResume() {
        onResumed();
    }

    /**
     * Pause is handed to onPaused; onPause is not called from here.
     */
    public final void performPause() {
        onPaused();
    }

    /**
     * Called when the hosting activity resumes.
     */
    protected void onResumed() {
    }

    /**
     * Called when the hosting activity pauses.
     */
    protected void onPaused() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }
}
