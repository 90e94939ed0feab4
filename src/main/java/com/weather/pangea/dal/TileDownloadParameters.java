package com.weather.pangea.dal;

/**
 * The parameters of one tile's download.
 */
public interface TileDownloadParameters {
}
