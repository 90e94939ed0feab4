/*
 * Holds whether the orientation may change and which orientation is forced, and converts both to
 * and from JSON under the keys allowOrientationChange and forceOrientation. parseJson overwrites
 * only values whose keys are present, and it ignores an unrecognised forceOrientation string,
 * keeping the previous value. toJson writes both values every time.
 */
package com.garrotor.advert.internal.mraid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the orientation may change and which orientation is forced
 */
public class OrientationProperties {
	public enum Orientation {
		NONE, PORTRAIT, LANDSCAPE
	}
	
	private boolean allowOrientationChange;
	private Orientation orientation;
	
	public OrientationProperties(boolean allowOrientationChange, Orientation orientation) {
		this.allowOrientationChange = allowOrientationChange;
		this.orientation = orientation;
	}
	
	public void parseJson(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		if (obj.has("allowOrientationChange")) {
			setAllowOrientationChange(obj.getBoolean("allowOrientationChange"));
		}
		if (obj.has("forceOrientation")) {
			// For example, {"forceOrientation":"sideways"} parses to null and leaves orientation
			// unchanged.
			Orientation orientation = parseOrientation(obj.getString("forceOrientation"));
			if (orientation != null) {
				setOrientation(orientation);
			}
		}
	}
	
	public String toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("allowOrientationChange", getAllowOrientationChange());
		// orientation must be non-null here, because the switch in orientationToString throws on
		// null and the constructor and setter both accept it.
		obj.put("forceOrientation", orientationToString(getOrientation()));
		return obj.toString();
	}
	
	private String orientationToString(Orientation orientation) {
		switch(orientation) {
		case PORTRAIT:
			return "portrait";
		case LANDSCAPE:
			return "landscape";
		case NONE:
			return "none";
		default:
			// Unreachable for the three current constants; a newly added constant would map to
			// null until it gets a case.
			return null;
		}
	}
	
	private Orientation parseOrientation(String orientation) {
		// Matching is exact and case-sensitive, so "Portrait" returns null.
		switch(orientation) {
		case "portrait":
			return Orientation.PORTRAIT;
		case "landscape":
			return Orientation.LANDSCAPE;
		case "none":
			return Orientation.NONE;
		default:
			return null;
		}
	}
	
	/**
	 * @return the allowOrientationChange
	 */
	public boolean getAllowOrientationChange() {
		return allowOrientationChange;
	}
	
	/**
	 * @return the orientation
	 */
	public Orientation getOrientation() {
		return orientation;
	}
	
	/**
	 * @param allowOrientationChange the allowOrientationChange to set
	 */
	public void setAllowOrientationChange(boolean allowOrientationChange) {
		this.allowOrientationChange = allowOrientationChange;
	}
	
	/**
	 * @param orientation the orientation to set
	 */
	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
	
	/**
	 * Restores the unrestricted state: changes are allowed and nothing is forced.
	 */
	public void reset() {
		this.allowOrientationChange = true;
		this.orientation = Orientation.NONE;
	}
}
