package com.aldevio.avid.library.verve.weakreference;

import android.app.Activity;

/**
 * Holds the Activity weakly, so this wrapper never keeps it alive.
 */
public class AvidActivity extends ObjectWrapper<Activity> {

    public AvidActivity(Activity object) {
        super(object);
    }

}
