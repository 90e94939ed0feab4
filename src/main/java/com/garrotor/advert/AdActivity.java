package com.garrotor.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.garrotor.advert.internal.BaseFullscreenFragment;
import com.garrotor.advert.internal.FullscreenConstants;
import com.garrotor.advert.internal.fullscreen.FullscreenVideoFragment;

/**
 * The activity that shows an ad's fullscreen video or an interstitial ad.
 */
public class AdActivity extends Activity {
    private static final String EXTRA_TYPE = "com.garrotor.advert.TYPE";
    private static final String EXTRA_DATA = "com.garrotor.advert.DATA";
    /**
     * Objects handed to the activity in-process, by the id the intent carries.
     */
    private static final SparseArray<Object> intentData = new SparseArray<>();
    /**
     * Starts at 1, so 0, the default when the extra is missing, maps to no entry.
     */
    private static int nextDataId = 1;

    private BaseFullscreenFragment fragment;

    /**
     * @param type    a FullscreenConstants value
     * @param data    the object the shown fragment gets from getIntentData()
     * @param newTask whether the activity starts in a new task, as from a non-activity context
     */
    public static Intent createIntent(Context context, int type, Object data, boolean newTask) {
        Intent intent = new Intent(context, AdActivity.class).putExtra(EXTRA_TYPE, type);
        synchronized (intentData) {
            intentData.put(nextDataId, data);
            // The id is stored and advanced under the lock, so two intents never share one.
            intent.putExtra(EXTRA_DATA, nextDataId++);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object data;
        synchronized (intentData) {
            // A missing or unknown id gives null data.
            data = intentData.get(getIntent().getIntExtra(EXTRA_DATA, 0));
        }
        // Any other type, including a missing one, shows an interstitial.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == FullscreenConstants.FULLSCREEN_VIDEO) {
            fragment = new FullscreenVideoFragment();
        } else {
            fragment = new InterstitialAd.InterstitialFragment();
        }
        // attach comes before onCreate so the fragment has its activity and data when it is
        // created.
        fragment.attach(this, data);
        fragment.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragment.performResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragment.performPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a finishing activity drops its data; one destroyed for a configuration change
        // leaves it for the new instance, which reads the same intent.
        if (isFinishing()) {
            synchronized (intentData) {
                intentData.remove(getIntent().getIntExtra(EXTRA_DATA, 0));
            }
        }
    }

    @Override
    public Object getSystemService(String name) {
        // The fragment answers service lookups once onCreate has set it; before that the
        // activity's own are used.
        return fragment != null ? fragment.getSystemService(name) : super.getSystemService(name);
    }

    /**
     * The activity's own system service, for the fragment.
     */
    public Object getActivitySystemService(String name) {
        // Lets the fragment reach the activity's services without going back through the
        // overridden getSystemService.
        return super.getSystemService(name);
    }
}
