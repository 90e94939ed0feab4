/*
 * Turns the device-related keys in the included and excluded lists into seven switches covering
 * storage, OS version, type, SD card, carrier and Play services. Passing the lists to the
 * superclass filters them on the "device" prefix. If the category comes out on, the superclass
 * then calls loadFlags, and the getters read the results. Equality and hashing include the
 * parent's state plus every switch.
 */
package com.garrotor.advert.config;

import java.util.List;

public class DeviceFilter extends ProfileFilter {
    private boolean availableSpaceEnabled;
    private boolean availableExternalSpaceEnabled;
    private boolean osVersionEnabled;
    private boolean typeEnabled;
    private boolean sdCardEnabled;
    private boolean mobileCarrierEnabled;
    private boolean googlePlayServicesEnabled;

    /**
     * Built this way the filter stays off, and each getter returns false.
     */
    DeviceFilter() {}

    DeviceFilter(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    /**
     * Called from the superclass constructor before this class's constructor body runs, so it
     * returns a constant instead of reading instance state.
     */
    @Override
    String getPrefix() {
        return "device";
    }

    @Override
    void loadFlags() {
        // Key spellings mix all-lowercase (storage, OS version, type, SD card) with camel case
        // (carrier, Play services). isAllowed matches whole strings exactly, case included.
        availableSpaceEnabled = isAllowed("device_availablespace");
        availableExternalSpaceEnabled = isAllowed("device_availableexternalspace");
        osVersionEnabled = isAllowed("device_osversion");
        typeEnabled = isAllowed("device_type");
        sdCardEnabled = isAllowed("device_sdcard");
        mobileCarrierEnabled = isAllowed("device_mobileCarrier");
        googlePlayServicesEnabled = isAllowed("device_googlePlayServices");
    }

    public boolean getAvailableSpaceEnabled() {
        return availableSpaceEnabled;
    }

    public boolean getAvailableExternalSpaceEnabled() {
        return availableExternalSpaceEnabled;
    }

    public boolean getOsVersionEnabled() {
        return osVersionEnabled;
    }

    public boolean getTypeEnabled() {
        return typeEnabled;
    }

    public boolean getSdCardEnabled() {
        return sdCardEnabled;
    }

    public boolean getMobileCarrierEnabled() {
        return mobileCarrierEnabled;
    }

    public boolean getGooglePlayServicesEnabled() {
        return googlePlayServicesEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DeviceFilter that = (DeviceFilter) o;

        // typeEnabled is compared last here but hashed fourth; both methods still cover the same
        // seven fields.
        if (availableSpaceEnabled != that.availableSpaceEnabled) return false;
        if (availableExternalSpaceEnabled != that.availableExternalSpaceEnabled) return false;
        if (osVersionEnabled != that.osVersionEnabled) return false;
        if (sdCardEnabled != that.sdCardEnabled) return false;
        if (mobileCarrierEnabled != that.mobileCarrierEnabled) return false;
        if (googlePlayServicesEnabled != that.googlePlayServicesEnabled) return false;
        if (typeEnabled != that.typeEnabled) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (availableSpaceEnabled ? 1 : 0);
        result = 31 * result + (availableExternalSpaceEnabled ? 1 : 0);
        result = 31 * result + (osVersionEnabled ? 1 : 0);
        result = 31 * result + (typeEnabled ? 1 : 0);
        result = 31 * result + (sdCardEnabled ? 1 : 0);
        result = 31 * result + (mobileCarrierEnabled ? 1 : 0);
        result = 31 * result + (googlePlayServicesEnabled ? 1 : 0);
        return result;
    }
}
