package com.belronor.wxlib.map.settings.features;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes features from the Feature and IAPFeatureGroup elements of the settings XML.
 */
public final class FeaturesFactory {

    private FeaturesFactory() {
    }

    /**
     * The body "true" (in any case, spaces around it allowed) enables the feature. The layer and
     * overlay definition ids are not kept by these features.
     */
    public static Feature createFeature(String name, String body, String productId,
                                        String layerDefinitionId, String overlayDefinitionId) {
        // Only "true" enables: " TRUE " gives ENABLED; "yes", "1", empty or null give DISABLED.
        final boolean enabled = body != null && Boolean.parseBoolean(body.trim());
        return new BaseFeature(name, productId, enabled ? FeatureStatus.ENABLED : FeatureStatus.DISABLED);
    }

    /**
     * The group's features, each under the group's product id, in a new list: the caller may
     * reuse the one it passes.
     */
    public static List<Feature> createFeatureGroup(String name, String productId, List<Feature> features) {
        // Sized to the input; each feature is rebuilt so the group's product id replaces its own,
        // and its enabled state is kept.
        final List<Feature> group = new ArrayList<Feature>(features.size());
        for (Feature feature : features) {
            group.add(new BaseFeature(feature.getFeatureName(), productId,
                    feature.isEnabled() ? FeatureStatus.ENABLED : FeatureStatus.DISABLED));
        }
        return group;
    }
}
