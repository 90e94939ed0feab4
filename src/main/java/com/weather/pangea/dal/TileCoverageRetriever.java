package com.weather.pangea.dal;

/**
 * Retrieves tile coverage in place of the download and the tile coverage parser.
 */
public interface TileCoverageRetriever {
}
