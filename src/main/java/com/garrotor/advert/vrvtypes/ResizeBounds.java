/*
 * Holds a rectangle as four ints and converts it to and from a flat JSON object keyed "x", "y",
 * "width" and "height", so getJson output parses back to the same values. Nothing checks the
 * values, so zero or negative sizes pass through unchanged.
 */
package com.garrotor.advert.vrvtypes;

import com.garrotor.advert.internal.JsonUtils;
import com.garrotor.advert.internal.PropertyParseException;
import com.garrotor.advert.internal.mraid.InvalidPropertyValueException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResizeBounds {
    
    private int x;
    private int y;
    private int width;
    private int height;
    
    /**
     * All four values stay 0 until parseFromJson fills them.
     */
    public ResizeBounds() {
        
    }
    
    public ResizeBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    public void parseFromJson(String json) throws JSONException, PropertyParseException, InvalidPropertyValueException {
        // Fields are assigned one at a time, so if reading "width" throws, x and y already hold
        // the new values while width and height keep the old ones.
        JSONObject object = new JSONObject(json);
        x = JsonUtils.getInt(object, "x");
        y = JsonUtils.getInt(object, "y");
        width = JsonUtils.getInt(object, "width");
        height = JsonUtils.getInt(object, "height");
    }
    
    public String getJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("x", x);
        object.put("y", y);
        object.put("width", width);
        object.put("height", height);
        return object.toString();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
    
}
