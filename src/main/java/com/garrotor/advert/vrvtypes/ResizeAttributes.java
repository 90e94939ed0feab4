/*
 * Converts one resize-animation flag to and from a JSON object under the key "animateTransition",
 * so the text from getJson can be fed back to parseFromJson.
 */
package com.garrotor.advert.vrvtypes;

import com.garrotor.advert.internal.JsonUtils;
import com.garrotor.advert.internal.PropertyParseException;
import com.garrotor.advert.internal.mraid.InvalidPropertyValueException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResizeAttributes {
    
    /**
     * False until it is set by the boolean constructor or by parseFromJson; no setter exists.
     */
    private boolean resizeAnimation;
    
    public ResizeAttributes() {
        
    }
    
    public ResizeAttributes(boolean resizeAnimation) {
        this.resizeAnimation = resizeAnimation;
    }
    
    public void parseFromJson(String json) throws JSONException, PropertyParseException, InvalidPropertyValueException {
        // The field is assigned only after the text parses and the key is read, so a thrown
        // exception leaves the old value in place.
        JSONObject object = new JSONObject(json);
        resizeAnimation = JsonUtils.getBoolean(object, "animateTransition");
    }
    
    public String getJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("animateTransition", resizeAnimation);
        return object.toString();
    }
    
    public boolean isResizeAnimation() {
        return resizeAnimation;
    }
    
}
