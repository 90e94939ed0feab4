/*
 * Keeps a name-to-Feature map that isFeatureEnabled reads and that is rebuilt from the Features
 * element of parsed settings XML. The parser built by createParser collects Feature elements, both
 * top-level and inside IAPFeatureGroup elements, into its own map. It publishes that map by
 * swapping the AtomicReference once parsing finishes, so readers move from one map to the next in
 * a single step. Grouped features are buffered in a list and passed to
 * FeaturesFactory.createFeatureGroup when the group ends, and the features it returns are what
 * gets stored.
 */
package com.belronor.wxlib.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.sax.Element;
import android.sax.ElementListener;
import android.sax.TextElementListener;

import com.belronor.wxlib.map.settings.WSIMapSettingsHolder;
import com.belronor.wxlib.map.settings.features.Feature;
import com.belronor.wxlib.map.settings.features.FeaturesFactory;
import com.belronor.wxlib.map.settings.features.WSIMapFeaturesSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.xml.sax.Attributes;

class WSIMapFeaturesSettingsImpl extends AbstractWSIMapSettingsImpl implements WSIMapFeaturesSettings {

    /**
     * Holds an empty map from construction, so isFeatureEnabled returns false for every name until
     * a parse publishes features.
     */
    private final AtomicReference<Map<String, Feature>> mFeaturesRef = new AtomicReference<Map<String, Feature>>();

    WSIMapFeaturesSettingsImpl(Context context, WSIMapSettingsHolder settingsHolder, SharedPreferences prefs) {
        super(context, settingsHolder, prefs);
        mFeaturesRef.set(new HashMap<String, Feature>(0));
    }

    @Override
    public boolean isFeatureEnabled(String featureName) {
        // A name with no entry gives null here, which the next line turns into false.
        Feature feature = mFeaturesRef.get().get(featureName);
        return feature != null && feature.isEnabled();
    }

    @Override
    public WSISettingsParser createParser() {
        return new WSIFeatureSettingsParser();
    }

    private class WSIFeatureSettingsParser extends AbstractWSISettingsParser<String> {

        private static final String E_FEATURES = "Features";
        private static final String E_FEATURE = "Feature";
        private static final String E_IAP_FEATURE_GROUP = "IAPFeatureGroup";

        private static final String A_PRODUCT_ID = "productId";
        private static final String A_LAYER_DEFINITION_ID = "layerDefinitionId";
        private static final String A_OVERLAY_DEFINITION_ID = "overlayDefinitionId";

        /**
         * Build buffer for the current parse; it is not visible to readers until
         * onAfterSettingsParse swaps it in.
         */
        private Map<String, Feature> mParsedFeatures = new HashMap<String, Feature>();

        @Override
        protected void onParseElementStart() {
            // A fresh map at each parse start, so features from an earlier parse do not carry over
            // into the new one.
            mParsedFeatures = new HashMap<String, Feature>();
        }

        @Override
        public void onAfterSettingsParse(boolean success) {
            // Published whether or not the parse succeeded; after a failed parse the map may be
            // partial, or empty if parsing never started.
            mFeaturesRef.set(mParsedFeatures);
        }

        @Override
        protected void initSettingsElement(Element root) {
            initFeatures(root);
        }

        private void initFeatures(Element featuresElement) {
            // Matches only Feature elements directly under the root; those inside IAPFeatureGroup
            // are handled by the separate listener in initFeatureGroup.
            final Element featureElement = featuresElement.getChild(E_FEATURE);

            featureElement.setTextElementListener(new TextElementListener() {

                // Attribute values saved at start for use at end, when the element's text is
                // known; absent attributes are null.
                private String mName;
                private String mProductId;
                private String mLayerDefinitionId;
                private String mOverlayDefinitionId;

                @Override
                public void start(Attributes attributes) {
                    mName = attributes.getValue("", "name");
                    mProductId = attributes.getValue("", A_PRODUCT_ID);
                    mLayerDefinitionId = attributes.getValue("", A_LAYER_DEFINITION_ID);
                    mOverlayDefinitionId = attributes.getValue("", A_OVERLAY_DEFINITION_ID);
                }

                @Override
                public void end(String body) {
                    // The element text goes to the factory as the second argument, alongside the
                    // name, product and definition ids.
                    Feature feature = FeaturesFactory.createFeature(mName, body,
                            mProductId, mLayerDefinitionId, mOverlayDefinitionId);

                    // Keyed by the name on the created feature, so a later feature with the same
                    // name, including one from a group, replaces the earlier entry.
                    mParsedFeatures.put(feature.getFeatureName(), feature);
                }
            });

            initFeatureGroup(featuresElement);
        }

        private void initFeatureGroup(Element featuresElement) {
            final Element iapFeatureGroupElement = featuresElement.getChild(E_IAP_FEATURE_GROUP);

            // One list reused for every group and cleared at each group start, so it holds only
            // the features of the group being parsed.
            final List<Feature> features = new ArrayList<Feature>();
            iapFeatureGroupElement.setElementListener(new ElementListener() {

                private String mName;
                private String mProductId;

                @Override
                public void start(Attributes attributes) {
                    mName = attributes.getValue("", "name");
                    mProductId = attributes.getValue("", A_PRODUCT_ID);
                    features.clear();
                }

                @Override
                public void end() {
                    // The group name and product id go to the factory with the collected features,
                    // and each feature it returns is stored by name, replacing any earlier entry.
                    for (Feature feature : FeaturesFactory.createFeatureGroup(mName, mProductId, features)) {
                        mParsedFeatures.put(feature.getFeatureName(), feature);
                    }
                }
            });

            final Element featureElement = iapFeatureGroupElement.getChild(E_FEATURE);

            // A separate listener from the top-level one, because android.sax matches Feature by
            // its path under IAPFeatureGroup.
            featureElement.setTextElementListener(new TextElementListener() {

                private String mName;
                private String mProductId;
                private String mLayerDefinitionId;
                private String mOverlayDefinitionId;

                @Override
                public void start(Attributes attributes) {
                    mName = attributes.getValue("", "name");
                    mProductId = attributes.getValue("", A_PRODUCT_ID);
                    mLayerDefinitionId = attributes.getValue("", A_LAYER_DEFINITION_ID);
                    mOverlayDefinitionId = attributes.getValue("", A_OVERLAY_DEFINITION_ID);
                }

                @Override
                public void end(String body) {
                    // Features inside a group go into the group list; the group's end adds them
                    // to mParsedFeatures.
                    features.add(FeaturesFactory.createFeature(mName, body, mProductId,
                            mLayerDefinitionId, mOverlayDefinitionId));
                }
            });
        }

        @Override
        protected String getTargetElementName() {
            // Features is the element this parser targets within the settings document.
            return E_FEATURES;
        }
    }
}
