package com.garrotor.advert.internal.mraid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The properties for expanding the ad space of the current ad
 */
public class ExpandProperties {
	/**
	 * The expanded width and height, the custom close flag, and a modal flag that is always true.
	 */
	private int width;
	private int height;
	private Boolean useCustomClose;
	private final boolean isModal;
	
	/**
	 * Stays true until width or height is set, either through parseJson or through a setter.
	 */
	private boolean defaultSize = true;
	
	public ExpandProperties(int width, int height, Boolean useCustomClose) {
		this.width = width;
		this.height = height;
		this.useCustomClose = useCustomClose;
		this.isModal = true;
	}
	
	/**
	 * Keys that are absent keep their current values. A value of the wrong type throws, and fields
	 * set before it stay changed.
	 */
	public void parseJson(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		if (obj.has("width")) {
			setWidth(obj.getInt("width"));
			defaultSize = false;
		}
		if (obj.has("height")) {
			setHeight(obj.getInt("height"));
			defaultSize = false;
		}
		if (obj.has("useCustomClose")) {
			setUseCustomClose(obj.getBoolean("useCustomClose"));
		}
	}
	
	public String toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("width", getWidth());
		obj.put("height", getHeight());
		// useCustomClose may be null, and JSONObject.put with null omits the key.
		obj.put("useCustomClose", getUseCustomClose());
		obj.put("isModal", isModal());
		return obj.toString();
	}
	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}
	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * @return the useCustomClose
	 */
	public Boolean getUseCustomClose() {
		return useCustomClose;
	}
	
	public boolean isModal() {
		return isModal;
	}
	
	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
		defaultSize = false;
	}
	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
		defaultSize = false;
	}

	public void setDefaultSize(boolean defaultSize) {
		this.defaultSize = defaultSize;
	}
		
	/**
	 * @param useCustomClose the useCustomClose to set
	 */
	public void setUseCustomClose(Boolean useCustomClose) {
		this.useCustomClose = useCustomClose;
	}

	public boolean isDefaultSize() {
		return defaultSize;
	}
}
