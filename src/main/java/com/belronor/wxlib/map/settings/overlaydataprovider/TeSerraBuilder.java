/*
 * Collects the five parameters of a TeSerra through chained setters that each return this, and
 * build then creates a TeSerra from the current values. The constructor seeds every field from an
 * existing instance, so single fields can be changed before building. A null argument leaves all
 * fields null.
 */
package com.belronor.wxlib.map.settings.overlaydataprovider;

public class TeSerraBuilder {
    private String mDomain;
    private String mRelease;
	private String mCulture;
	private String mMemberId;
	private String mMapId;

	public TeSerraBuilder(TeSerra combinedTeSerra) {
		if(combinedTeSerra != null) {
			setDomain(combinedTeSerra.getDomain())
			.setRelease(combinedTeSerra.getRelease())
			.setCulture(combinedTeSerra.getCulture())
			.setMemberId(combinedTeSerra.getMemberId())
			.setMapId(combinedTeSerra.getMapId());
		}
	}

	public TeSerraBuilder setDomain(String domain) {
		mDomain = domain;
		return this;
	}
	
	public TeSerraBuilder setRelease(String release) {
		mRelease = release;
		return this;
	}
	
	public TeSerraBuilder setCulture(String culture) {
		mCulture = culture;
		return this;
	}
	
	/**
	 * Each call creates a new instance from the current fields, so the builder can be changed and
	 * built again without affecting earlier results.
	 */
	public TeSerra build() {
		return new TeSerra(mDomain, mRelease, mCulture, mMemberId, mMapId);
	}

    public String getMemberId() {
        return mMemberId;
    }

    public TeSerraBuilder setMemberId(String memberId) {
        this.mMemberId = memberId;
        return this;
    }
    
    public String getMapId() {
        return mMapId;
    }

    public TeSerraBuilder setMapId(String mapId) {
        this.mMapId = mapId;
        return this;
    }
}
