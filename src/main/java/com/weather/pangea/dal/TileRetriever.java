package com.weather.pangea.dal;

/**
 * Downloads tiles' data in place of the download manager and tile parser.
 *
 * @param <T> type of a tile's data
 */
public interface TileRetriever<T> {
}
