package com.garrotor.advert.internal.mraid;

import com.garrotor.advert.internal.JsonUtils;
import com.garrotor.advert.internal.PropertyParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resize Properties represents all the properties that can be specified for a resize function call.<BR>
 * <br>
 * Properties:<br>
 * width, height, offsetX, offsetY , customClosePosition, allowOffscreen<br>
 * <br>
 * <table width="80%">
 * <tr>
 * <td>width</td><td>The width of the resized view.</td>
 * </tr>
 * <tr>
 * <td>height</td><td>The height of the resized view.</td>
 * </tr>
 * <tr>
 * <td>offsetX</td><td>The x offset of the resized view.</td>
 * </tr>
 * <tr>
 * <td>offsetY</td><td>The y offset of the resized view.</td>
 * </tr>
 * <tr>
 * <td>customClosePosition</td><td>The location of the close button. Default is "top-right".<br>
 * <br>
 * The following are valid values:<br>
 *  <ul>
 *  <li> top-left</li>
 *  <li> top-right</li>
 *  <li> center</li>
 *  <li> bottom-left</li>
 *  <li> bottom-right</li>
 *  <li> top-center</li>
 * <li> bottom-center</li>
 * </ul>
 * </td>
 * </tr>
 * <tr>
 * <td>allowOffscreen</td><td>Default is true.</td>
 * </tr>
 * </table>
 *<BR>
 * 
 */
public class ResizeProperties {
	/**
	 * A new instance has zero sizes and offsets, a null close position and allowOffscreen false.
	 * The documented defaults apply only through parseJson.
	 */
	private int width;
	private int height;
	private int offsetX;
	private int offsetY;
	private String customClosePosition;
	private boolean allowOffscreen;
	
	/**
	 * A field-by-field copy, so any new field must be added here as well.
	 */
	public ResizeProperties copy() {
		ResizeProperties props = new ResizeProperties();
		props.width = width;
		props.height = height;
		props.offsetX = offsetX;
		props.offsetY = offsetY;
		props.customClosePosition = customClosePosition;
		props.allowOffscreen = allowOffscreen;
		return props;
	}
	
	/**
	 * Fields are set in order. An invalid close position throws after width, height and the
	 * offsets are already updated. When absent, the close position defaults to "top-right" and
	 * allowOffscreen to true.
	 */
	public void parseJson(String json) throws JSONException, PropertyParseException, InvalidPropertyValueException {
		JSONObject obj = new JSONObject(json);
		setWidth(JsonUtils.getInt(obj, "width"));
		setHeight(JsonUtils.getInt(obj, "height"));
		setOffsetX(JsonUtils.getInt(obj, "offsetX"));
		setOffsetY(JsonUtils.getInt(obj, "offsetY"));
		setCustomClosePosition(JsonUtils.getString(obj, "customClosePosition", "top-right"));
		setAllowOffscreen(JsonUtils.getBoolean(obj, "allowOffscreen", true));
	}
	
	public String toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		
		obj.put("width", getWidth());
		obj.put("height", getHeight());
		obj.put("offsetX", getOffsetX());
		obj.put("offsetY", getOffsetY());
		// This is null until a position is set, and JSONObject.put then omits the key.
		obj.put("customClosePosition", getCustomClosePosition());
		obj.put("allowOffscreen", isAllowOffscreen());
		return obj.toString();
	}
	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}
	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	/**
	 * @return the offsetX
	 */
	public int getOffsetX() {
		return offsetX;
	}
	/**
	 * @param offsetX the offsetX to set
	 */
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	/**
	 * @return the offsetY
	 */
	public int getOffsetY() {
		return offsetY;
	}
	/**
	 * @param offsetY the offsetY to set
	 */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	/**
	 * @return the customClosePosition
	 */
	public String getCustomClosePosition() {
		return customClosePosition;
	}
	
	/**
	 * These are the only accepted close positions, and they are also listed in the exception.
	 */
	private static final String[] CLOSE_POSITIONS = new String[] {
		"top-left", "top-right", "center", "bottom-left",
		"bottom-right", "top-center", "bottom-center"
	};

	/**
	 * Sets customClosePosition, which must be one of CLOSE_POSITIONS
	 * @param customClosePosition the customClosePosition to set
	 */
	public void setCustomClosePosition(String customClosePosition) throws InvalidPropertyValueException {
		// Matching is exact and case-sensitive, and null is rejected. On rejection the previous
		// value is kept.
		for (String position : CLOSE_POSITIONS) {
			if (position.equals(customClosePosition)) {
				this.customClosePosition = customClosePosition;
				return;
			}
		}
		throw new InvalidPropertyValueException("customClosePosition", customClosePosition, CLOSE_POSITIONS);
	}
	/**
	 * @return the allowOffscreen
	 */
	public boolean isAllowOffscreen() {
		return allowOffscreen;
	}
	/**
	 * @param allowOffscreen the allowOffscreen to set
	 */
	public void setAllowOffscreen(boolean allowOffscreen) {
		this.allowOffscreen = allowOffscreen;
	}
}
