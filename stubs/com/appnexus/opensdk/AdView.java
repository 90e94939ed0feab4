/*
 * Stand-in for the AppNexus SDK (not served here): an AppNexus ad view with the custom keywords
 * that it sends with its requests and hands on to mediated ad views.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class AdView extends FrameLayout {

    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();

    public AdView(Context context) {
        super(context);
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<>(key, value));
    }

    public void clearCustomKeywords() {
        customKeywords.clear();
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }
}
