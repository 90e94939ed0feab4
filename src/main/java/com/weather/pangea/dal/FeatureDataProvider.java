package com.weather.pangea.dal;

import com.weather.pangea.model.feature.Feature;

import java.util.Collection;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A {@link DataProvider} of features, which can also get a feature's details. Built with a
 * {@link FeatureDataProviderBuilder}.
 */
@Immutable
public class FeatureDataProvider extends DataProvider<Collection<Feature>> {

    /**
     * Both details parts stay null unless they were set on the builder.
     */
    @Nullable
    private final FeatureDetailsParser featureDetailsParser;
    @Nullable
    private final FeatureDetailsRetriever featureDetailsRetriever;

    /**
     * super copies the shared parts from the same builder, so all the parts of one provider come
     * from one builder.
     */
    FeatureDataProvider(FeatureDataProviderBuilder builder) {
        super(builder);
        featureDetailsParser = builder.featureDetailsParser;
        featureDetailsRetriever = builder.featureDetailsRetriever;
    }
}
