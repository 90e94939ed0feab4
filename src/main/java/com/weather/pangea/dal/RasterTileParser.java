package com.weather.pangea.dal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Decodes a downloaded image tile into a bitmap.
 */
@ThreadSafe
public class RasterTileParser implements TileParser<Bitmap> {

    @Override
    public List<Bitmap> parse(byte[] tileData, List<TileDownloadParameters> readyTiles) throws ValidationException {
        // One image holds one tile, so a download that aggregates several tiles cannot be parsed
        // here.
        Preconditions.checkArgument(readyTiles.size() == 1, "Must have exactly one downloaded tile");
        Bitmap bitmap = BitmapFactory.decodeByteArray(tileData, 0, tileData.length);
        // decodeByteArray returns null for bytes it cannot decode. That is reported as bad server
        // data.
        if (bitmap == null) {
            throw new ValidationException("Unable to decode tile image");
        }
        return Collections.singletonList(bitmap);
    }
}
