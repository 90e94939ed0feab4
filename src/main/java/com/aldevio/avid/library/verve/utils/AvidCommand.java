package com.aldevio.avid.library.verve.utils;

/**
 * The JavaScript commands sent to the viewability script in the ad.
 */
public class AvidCommand {
    /**
     * The state goes in as raw JavaScript, so it must already be a JSON literal, such as a
     * JSONObject's toString().
     */
    public static String setNativeViewState(String state) {
        return "avidBridge.setNativeViewState(" + state + ")";
    }
}
