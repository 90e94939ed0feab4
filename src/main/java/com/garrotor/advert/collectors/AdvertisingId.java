/*
 * Mutable holder for an advertising identifier, its tracking flag and its source; copy returns a
 * new instance carrying the same three values.
 */
package com.garrotor.advert.collectors;

public class AdvertisingId 
{
	/**
	 * textual representation of the object
	 */
	@Override
	public String toString() {
		// The tracking flag is printed under the label latEnabled.
		return String.format("latEnabled: %b, deviceId: %s, source: %s", this.adTrackingEnabled, this.deviceId, this.source);
	}

	public boolean adTrackingEnabled;
	public String deviceId;
	public String source;

	public AdvertisingId copy()
	{
		AdvertisingId data = new AdvertisingId();
		data.adTrackingEnabled = this.adTrackingEnabled;
		data.deviceId = this.deviceId;
		data.source = this.source;
		return data;
	}
}
