/*
 * Stand-in for the AppNexus SDK (not served here): the targeting that AppNexus hands to a mediated
 * ad view, here the custom keywords of the AppNexus ad view.
 */
package com.appnexus.opensdk;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class TargetingParameters {

    private final List<Pair<String, String>> customKeywords;

    public TargetingParameters(List<Pair<String, String>> customKeywords) {
        this.customKeywords = new ArrayList<>(customKeywords);
    }

    public List<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }
}
