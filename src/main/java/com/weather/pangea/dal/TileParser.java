package com.weather.pangea.dal;

import java.util.List;

/**
 * Reads downloaded tile data.
 *
 * @param <T> type of a tile's data
 */
public interface TileParser<T> {

    /**
     * @param tileData   the downloaded bytes
     * @param readyTiles the tiles the bytes were downloaded for
     * @return the data of each tile, in the order of the tiles
     * @throws ValidationException if the bytes are not as expected
     */
    List<T> parse(byte[] tileData, List<TileDownloadParameters> readyTiles) throws ValidationException;
}
