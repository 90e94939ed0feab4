package com.weather.pangea.render.graphics;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;

import com.weather.pangea.internal.Preconditions;

import java.nio.IntBuffer;
import java.util.Arrays;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Creates a bitmap given some specified dimensions, and can add smaller pieces of imagery
 * at arbitrary points within that bigger bitmap.
 */
@NotThreadSafe
class TiledBitmapBuilder {

    private final int[] pixelValues;
    private final int imageWidth;
    private final int imageHeight;
    private final boolean flipVertical;

    private boolean dirty;

    /**
     * @param imageWidth width of the end product
     * @param imageHeight height of the end product
     * @param fillColor color to fill the image any parts for which there is no imagery added
     * @param flipVertical set to true to make the output rendering display inverted vertically
     */
    TiledBitmapBuilder(int imageWidth, int imageHeight, @ColorInt int fillColor, boolean flipVertical) {
        Preconditions.checkArgument(imageWidth > 0, "imageWidth must be greater than zero.");
        Preconditions.checkArgument(imageHeight > 0, "imageHeight must be greater than zero.");
        // Dividing instead of multiplying keeps the check itself from overflowing; e.g. a height
        // of 1000 allows widths up to 2147483, so width * height below can never wrap negative.
        Preconditions.checkArgument(imageWidth <= Integer.MAX_VALUE / imageHeight, "Image size is too big for integers: "
                + "Limit the level of detail or limit the geographic area being represented by setting clipping bounds.");
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.flipVertical = flipVertical;
        pixelValues = new int[imageWidth * imageHeight];
        // Every pixel starts as fillColor, so regions never covered by addPixels keep this color
        // in the built bitmap.
        Arrays.fill(pixelValues, fillColor);
    }

    void addPixels(int xStartPosition, int yStartPosition, int width, int height, IntBuffer data) {
        Preconditions.checkArgument(xStartPosition > -1 && xStartPosition < imageWidth, "Data must start within width");
        Preconditions.checkArgument(xStartPosition + width <= imageWidth, "Data is too wide to add to image");
        int yPastEnd;
        // With flipping, yStartPosition is measured from the bottom; e.g. image height 512, start
        // 0, height 256 gives rows 256..511.
        if (flipVertical) {
            yPastEnd = imageHeight - yStartPosition;
            yStartPosition = yPastEnd - height;
        } else {
            yPastEnd = yStartPosition + height;
        }
        // The row range is checked only after flipping, because the flipped start can go negative
        // when the piece is taller than the space below it.
        Preconditions.checkArgument(yStartPosition > -1 && yStartPosition < imageHeight, "Data must start within height");
        Preconditions.checkArgument(yPastEnd <= imageHeight, "Data is too tall to add to image");
        // Marked dirty before copying, so a failure partway through a copy still leaves the
        // builder dirty.
        dirty = true;

        if (flipVertical) {
            // Rows are written bottom to top while data is read forward, which stores the piece
            // upside down; each get advances the buffer by width ints.
            for (int y = yPastEnd - 1; y >= yStartPosition; --y) {
                int start = y * imageWidth + xStartPosition;
                // The buffer must hold at least width * height remaining ints; each row consumes
                // width of them from its current position.
                data.get(pixelValues, start, width);
            }
        }
        else {
            // Copy a line at a time from the specified array to the destination array.
            for (int y = yStartPosition; y < yPastEnd; ++y) {
                int start = y * imageWidth + xStartPosition;
                data.get(pixelValues, start, width);
            }
        }
    }

    /**
     * Creates a Bitmap of the image and sets it not dirty.
     * You do not have to call this more often than new data is added.
     */
    Bitmap build() {
        // The pixel array is reused, so later addPixels calls change the next build but not
        // bitmaps already returned.
        dirty = false;
        return Bitmap.createBitmap(pixelValues, imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * @return whether something has been added since the last call to build().
     */
    boolean isDirty() {
        return dirty;
    }

}
