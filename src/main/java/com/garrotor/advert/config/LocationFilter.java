/*
 * Turns the included and excluded key lists into ten switches for location data: latitude,
 * longitude, altitude, both accuracies, speed, course, permission, source and reverse geocoding.
 * Construction with lists goes through ProfileFilter, which keeps only keys starting with
 * "location", settles the category switch and, when it is on, calls loadFlags. Each getter then
 * returns one stored switch. equals and hashCode add all ten switches to the parent's state.
 */
package com.garrotor.advert.config;

import java.util.List;

public class LocationFilter extends ProfileFilter {
    private boolean latitudeEnabled;
    private boolean longitudeEnabled;
    private boolean altitudeEnabled;
    private boolean horizontalAccuracyEnabled;
    private boolean verticalAccuracyEnabled;
    private boolean speedEnabled;
    private boolean courseEnabled;
    private boolean permissionEnabled;
    private boolean sourceEnabled;
    private boolean reverseGeocodeEnabled;

    /**
     * This constructor leaves the filter off: loadFlags does not run, and each switch stays false.
     */
    LocationFilter() {}

    LocationFilter(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    @Override
    String getPrefix() {
        return "location";
    }

    @Override
    void loadFlags() {
        // An included key beats an excluded one, so a key in both lists still yields true. When
        // the category is off this method is skipped, and the switches keep their default false.
        latitudeEnabled = isAllowed("location_latitude");
        longitudeEnabled = isAllowed("location_longitude");
        altitudeEnabled = isAllowed("location_altitude");
        // The accuracy keys use the shortened spellings "horizontalacc" and "verticalacc";
        // isAllowed compares whole strings, so list entries must match them exactly.
        horizontalAccuracyEnabled = isAllowed("location_horizontalacc");
        verticalAccuracyEnabled = isAllowed("location_verticalacc");
        speedEnabled = isAllowed("location_speed");
        courseEnabled = isAllowed("location_course");
        permissionEnabled = isAllowed("location_permission");
        sourceEnabled = isAllowed("location_source");
        reverseGeocodeEnabled = isAllowed("location_reverseGeocode");
    }

    public boolean getLatitudeEnabled() {
        return latitudeEnabled;
    }

    public boolean getLongitudeEnabled() {
        return longitudeEnabled;
    }

    public boolean getAltitudeEnabled() {
        return altitudeEnabled;
    }

    public boolean getHorizontalAccuracyEnabled() {
        return horizontalAccuracyEnabled;
    }

    public boolean getVerticalAccuracyEnabled() {
        return verticalAccuracyEnabled;
    }

    public boolean getSpeedEnabled() {
        return speedEnabled;
    }

    public boolean getCourseEnabled() {
        return courseEnabled;
    }

    public boolean getPermissionEnabled() {
        return permissionEnabled;
    }

    public boolean getSourceEnabled() {
        return sourceEnabled;
    }

    public boolean getReverseGeocodeEnabled() {
        return reverseGeocodeEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LocationFilter that = (LocationFilter) o;

        if (latitudeEnabled != that.latitudeEnabled) return false;
        if (longitudeEnabled != that.longitudeEnabled) return false;
        if (altitudeEnabled != that.altitudeEnabled) return false;
        if (horizontalAccuracyEnabled != that.horizontalAccuracyEnabled) return false;
        if (verticalAccuracyEnabled != that.verticalAccuracyEnabled) return false;
        if (speedEnabled != that.speedEnabled) return false;
        if (courseEnabled != that.courseEnabled) return false;
        if (permissionEnabled != that.permissionEnabled) return false;
        if (sourceEnabled != that.sourceEnabled) return false;
        if (reverseGeocodeEnabled != that.reverseGeocodeEnabled) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Worked case: with both parent lists null and the category on, the parent hash is 1. Each
        // of the ten steps below then multiplies by 31 and adds 1 for a true switch or 0 for a
        // false one.
        int result = super.hashCode();
        result = 31 * result + (latitudeEnabled ? 1 : 0);
        result = 31 * result + (longitudeEnabled ? 1 : 0);
        result = 31 * result + (altitudeEnabled ? 1 : 0);
        result = 31 * result + (horizontalAccuracyEnabled ? 1 : 0);
        result = 31 * result + (verticalAccuracyEnabled ? 1 : 0);
        result = 31 * result + (speedEnabled ? 1 : 0);
        result = 31 * result + (courseEnabled ? 1 : 0);
        result = 31 * result + (permissionEnabled ? 1 : 0);
        result = 31 * result + (sourceEnabled ? 1 : 0);
        result = 31 * result + (reverseGeocodeEnabled ? 1 : 0);
        return result;
    }
}
