package com.aldevio.avid.library.verve.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AvidJSONUtil {
    /**
     * A view tree as the viewability script reads it: the root view's state with the time it was
     * taken.
     */
    public static JSONObject getTreeJSONObject(JSONObject state, double timestamp) {
        JSONObject tree = new JSONObject();
        // A NaN or infinite timestamp makes put throw, and because rootView is put after it, the
        // tree comes back empty.
        try {
            tree.put("timestamp", timestamp);
            tree.put("rootView", state);
        } catch (JSONException ignored) {
        }
        return tree;
    }
}
