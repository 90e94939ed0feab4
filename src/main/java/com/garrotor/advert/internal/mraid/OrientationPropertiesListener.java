package com.garrotor.advert.internal.mraid;

/**
 * Receives the updated properties object after each change.
 */
public interface OrientationPropertiesListener {
	/**
	 * Called when the orientation properties have changed
	 * @param properties the new properties
	 */
	public void onOrientationPropertiesChanged(
			OrientationProperties properties);
}
