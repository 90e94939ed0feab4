/*
 * Describes one selectable geo overlay category: localized display names, a default-on flag and an
 * optional overlay definition that supplies its identifier and geo feature id. The shared NONE
 * instance is built once with id "None" and a display name stored under a null locale key.
 * Equality and hashing cover all three fields, so a category must not be changed while it sits in
 * a hash-based collection.
 */
package com.belronor.wxlib.map.settings.geodata;

import android.content.Context;

import com.belronor.localization.LocaleUtils;
import com.belronor.mapsdk.utils.ObjUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeoOverlayCategory {

    public static final GeoOverlayCategory NONE;

    /**
     * Insertion-ordered and handed out directly by getLocalizedNames, so callers fill and change
     * it in place, as the static block does for NONE.
     */
    private final Map<String, String> mLocalizedNames = new LinkedHashMap<>(2);

    private boolean mOnByDefault;

    private OverlayDefinition mOverlayDefinition;

    static {
        OverlayDefinition overlayDefinition = new OverlayDefinition();
        overlayDefinition.setId("None");
        NONE = new GeoOverlayCategory(overlayDefinition);
        NONE.getLocalizedNames().put(null, "None");
    }

    public GeoOverlayCategory() {
    }

    public GeoOverlayCategory(final OverlayDefinition overlayDefinition) {
        mOverlayDefinition = overlayDefinition;
    }

    public String getName(final Context context) {
        return LocaleUtils.getName(context,
                mLocalizedNames,
                getOverlayIdentifier());
    }

    public Map<String, String> getLocalizedNames() {
        return mLocalizedNames;
    }

    public String getOverlayIdentifier() {
        // Both this and getGeoFeatureId return null when no overlay definition is set.
        return (mOverlayDefinition != null ? mOverlayDefinition.getId() : null);
    }

    /**
     * Geo feature id associated with this category.
     *
     * @return Geo feature id.
     */
    public String getGeoFeatureId() {
        return (mOverlayDefinition != null ? mOverlayDefinition.getGeoFeatureId() : null);
    }

    public boolean isOnByDefault() {
        return mOnByDefault;
    }

    public void setOnByDefault(final boolean onByDefault) {
        mOnByDefault = onByDefault;
    }

    public OverlayDefinition getOverlayDefinition() {
        return mOverlayDefinition;
    }

    public void setOverlayDefinition(final OverlayDefinition overlayDefinition) {
        mOverlayDefinition = overlayDefinition;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + mLocalizedNames.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + ((mOnByDefault) ? 1231 : 1237);
        result = prime * result + ((mOverlayDefinition == null)
                ? 0 : mOverlayDefinition.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (GeoOverlayCategory.class != obj.getClass()) {
            return false;
        }

        GeoOverlayCategory that = (GeoOverlayCategory) obj;

        if (!ObjUtils.equals(mLocalizedNames, that.mLocalizedNames)) {
            return false;
        }

        if (mOnByDefault != that.mOnByDefault) {
            return false;
        }

        return ObjUtils.equals(mOverlayDefinition, that.mOverlayDefinition);
    }

    @Override
    public String toString() {
        // Resolves the name with a null context, as no Context is available here.
        return getName(null);
    }
}
