package com.weather.pangea.dal;

/**
 * Reads a tile coverage response.
 */
public interface TileCoverageParser {
}
