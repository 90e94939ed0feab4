package com.weather.pangea.dal;

/**
 * Retrieves feature details in place of the download and the feature details parser.
 */
public interface FeatureDetailsRetriever {
}
