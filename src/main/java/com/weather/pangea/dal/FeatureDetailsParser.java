package com.weather.pangea.dal;

/**
 * Reads a feature details response.
 */
public interface FeatureDetailsParser {
}
