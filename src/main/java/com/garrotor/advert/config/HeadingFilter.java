/*
 * Reads six heading-related switches from key lists filtered on the "heading" prefix: magnetic,
 * accuracy, true, and x, y, z. The superclass constructor decides whether the category is on and,
 * if so, calls loadFlags, which asks isAllowed about each key. The getters report the stored
 * values.
 */
package com.garrotor.advert.config;

import java.util.List;

public class HeadingFilter extends ProfileFilter {
    private boolean magneticEnabled;
    private boolean accuracyEnabled;
    private boolean trueEnabled;
    private boolean xEnabled;
    private boolean yEnabled;
    private boolean zEnabled;

    /**
     * Without key lists the category is off and all six switches are false.
     */
    HeadingFilter() { }

    HeadingFilter(List<String> included, List<String> excluded) {
        super(included, excluded);
    }

    @Override
    String getPrefix() {
        return "heading";
    }

    @Override
    void loadFlags() {
        // With the category on, only keys listed as excluded and not included turn false. For
        // example, excluded ["heading_x"] with no included list turns the category on and leaves
        // the other five switches true.
        magneticEnabled = isAllowed("heading_magnetic");
        accuracyEnabled = isAllowed("heading_accuracy");
        trueEnabled = isAllowed("heading_true");
        xEnabled = isAllowed("heading_x");
        yEnabled = isAllowed("heading_y");
        zEnabled = isAllowed("heading_z");
    }

    public boolean getMagneticEnabled() {
        return magneticEnabled;
    }

    public boolean getAccuracyEnabled() {
        return accuracyEnabled;
    }

    public boolean getTrueEnabled() {
        return trueEnabled;
    }

    public boolean getXEnabled() {
        return xEnabled;
    }

    public boolean getYEnabled() {
        return yEnabled;
    }

    public boolean getZEnabled() {
        return zEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        HeadingFilter that = (HeadingFilter) o;

        if (magneticEnabled != that.magneticEnabled) return false;
        if (accuracyEnabled != that.accuracyEnabled) return false;
        if (trueEnabled != that.trueEnabled) return false;
        if (xEnabled != that.xEnabled) return false;
        if (yEnabled != that.yEnabled) return false;
        if (zEnabled != that.zEnabled) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash so that the filtered lists and the category switch also
        // count.
        int result = super.hashCode();
        result = 31 * result + (magneticEnabled ? 1 : 0);
        result = 31 * result + (accuracyEnabled ? 1 : 0);
        result = 31 * result + (trueEnabled ? 1 : 0);
        result = 31 * result + (xEnabled ? 1 : 0);
        result = 31 * result + (yEnabled ? 1 : 0);
        result = 31 * result + (zEnabled ? 1 : 0);
        return result;
    }
}
