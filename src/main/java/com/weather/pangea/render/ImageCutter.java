package com.weather.pangea.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.RestrictTo;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.SphericalMercatorProjection;
import com.weather.pangea.geom.Tile;

import javax.annotation.concurrent.Immutable;

/**
 * Defines an image cutter to extract a subset of a higher level tile for display.
 */
@Immutable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ImageCutter {

    /**
     * Cuts the given tile source image into a sub tile.
     *
     * @param sourceImage The source image to cut.
     * @param sourceTile The source tile that the image represents.
     * @param sourceSubTile The tile which maps to a subset of the source image.
     * @param outWidth The width of the cut image.
     * @param outHeight The height of the cut image.
     * @return The subset of the source tile.
     */
    public Bitmap cutTile(Bitmap sourceImage, Tile sourceTile, Tile sourceSubTile, int outWidth, int outHeight) {
        // The world size in pixels is the source image width times 2^zoom, so world coordinates
        // line up with the source image pixels; a 256 pixel image at zoom 3 gives a 2048 pixel
        // world.
        SphericalMercatorProjection projection = new SphericalMercatorProjection(sourceImage.getWidth() * Math.pow(2, sourceTile.getZoom()));

        LatLngBounds newFrame = sourceSubTile.getBounds();
        PointF neWorld = projection.toPoint(newFrame.getNorthEast());
        PointF swWorld = projection.toPoint(newFrame.getSouthWest());
        // The source tile's north-west corner, built from its north latitude and west longitude,
        // is the origin of the source image.
        PointF oldNW = projection.toPoint(new LatLng(sourceTile.getBounds().getNorthEast().getLatitude(), sourceTile.getBounds().getSouthWest().getLongitude()));

        // Screen y grows southward, so the top edge comes from the north-east point and the bottom
        // edge from the south-west point; coordinates are truncated to whole pixels.
        Rect src = new Rect((int) (swWorld.x - oldNW.x), (int) (neWorld.y - oldNW.y),
                (int) (neWorld.x - oldNW.x), (int) (swWorld.y - oldNW.y));

        Bitmap croppedImage = Bitmap.createBitmap(outWidth, outHeight, sourceImage.getConfig());
        Canvas canvas = new Canvas(croppedImage);
        // The source rectangle is scaled to fill the whole output, so the output size need not
        // match the cut area.
        canvas.drawBitmap(sourceImage, src, new Rect(0, 0, outWidth, outHeight), new Paint());
        return croppedImage;
    }

}
