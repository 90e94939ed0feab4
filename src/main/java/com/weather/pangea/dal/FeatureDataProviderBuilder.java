package com.weather.pangea.dal;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import java.util.Collection;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builder for a {@link FeatureDataProvider}, whose tiles hold features.
 */
@NotThreadSafe
public class FeatureDataProviderBuilder extends DataProviderBuilder<Collection<Feature>> {

    @Nullable
    FeatureDetailsParser featureDetailsParser;
    @Nullable
    FeatureDetailsRetriever featureDetailsRetriever;

    public FeatureDataProviderBuilder(PangeaConfig pangeaConfig) {
        super(pangeaConfig);
    }

    /**
     * These return this class. The inherited setters return DataProviderBuilder, so call these
     * first in a chain to avoid a cast.
     */
    public FeatureDataProviderBuilder setFeatureDetailsParser(FeatureDetailsParser featureDetailsParser) {
        this.featureDetailsParser = Preconditions.checkNotNull(featureDetailsParser, "featureDetailsParser cannot be null");
        return this;
    }

    public FeatureDataProviderBuilder setFeatureDetailsRetriever(FeatureDetailsRetriever featureDetailsRetriever) {
        this.featureDetailsRetriever = Preconditions.checkNotNull(featureDetailsRetriever, "featureDetailsRetriever cannot be null");
        return this;
    }

    /**
     * This is overridden so the details parts reach the provider. The narrower return type spares
     * callers a cast.
     */
    @Override
    public FeatureDataProvider build() {
        return new FeatureDataProvider(this);
    }
}
