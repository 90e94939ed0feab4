/*
 * Holds five string parameters that are fixed at construction and read back through getters. asMap
 * exposes only the member id and the map id, under the keys "memberid" and "mapid", and leaves
 * domain, release and culture out.
 */
package com.belronor.wxlib.map.settings.overlaydataprovider;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for TeSerra parameters
 * 
 */
public class TeSerra {
	private final String mDomain;
	private final String mRelease;
	private final String mCulture;
	private final String mMemberId;
	private final String mMapId;

	public TeSerra( String domain, String release, String culture, String memberId,
			String mapId) {
		mDomain = domain;
		mRelease = release;
		mCulture = culture;
		mMemberId = memberId;
		mMapId = mapId;
	}

	public String getDomain() {
		return mDomain;
	}

	public String getRelease() {
		return mRelease;
	}

	public String getCulture() {
		return mCulture;
	}
	
	public String getMemberId() {
		return mMemberId;
	}
	
	public String getMapId() {
		return mMapId;
	}

	/**
	 * Returns Map representation of the container.
	 * 
	 * @return map holding the member id and the map id
	 */
	public Map<String, String> asMap() {
		// A new HashMap is built on every call, so changes a caller makes to the result never
		// reach this object. Null ids are kept as null values.
		final Map<String, String> map = new HashMap<String, String>();
		map.put("memberid", mMemberId);
		map.put("mapid", mMapId);

		return map;
	}
}
