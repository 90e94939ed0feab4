package com.aldevio.avid.library.verve.walking.async;

import android.os.AsyncTask;

import com.aldevio.avid.library.verve.registration.AvidAdSessionRegistry;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Builds a view state command off the main thread and publishes it to the given sessions.
 */
public abstract class AbstractAvidPublishAsyncTask extends AsyncTask<Object, Void, String> {
    /**
     * All inputs are final and set before execute, so the background thread reads them without
     * locking.
     */
    protected final StateProvider stateProvider;
    protected final AvidAdSessionRegistry adSessionRegistry;
    protected final HashSet<String> sessionIds;
    protected final JSONObject state;
    protected final double timestamp;

    public AbstractAvidPublishAsyncTask(StateProvider stateProvider, AvidAdSessionRegistry adSessionRegistry,
                                        HashSet<String> sessionIds, JSONObject state, double timestamp) {
        this.stateProvider = stateProvider;
        this.adSessionRegistry = adSessionRegistry;
        // The set is kept, not copied: changing it after execute changes which sessions the
        // command targets.
        this.sessionIds = sessionIds;
        this.state = state;
        this.timestamp = timestamp;
    }

    @Override
    protected void onPostExecute(String command) {
    }
}
