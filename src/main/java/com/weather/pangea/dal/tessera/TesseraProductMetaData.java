/*
 * Holds immutable metadata for one product, built by the parser: the data URL with the layer name
 * filled in, the forward and backward validity, the LOD range, the cache modifiers and the tile
 * extension. The constructor validates its inputs, copies the modifier list and precomputes the
 * pyramid, which lists every level from the minimum to the maximum inclusive. Some values are
 * fixed for every instance: a one-minute refresh, 256-pixel tiles, world coverage, and null
 * details and coverage URLs. equals and hashCode cover every stored field except pyramid, which
 * follows from the LOD range.
 */
package com.weather.pangea.dal.tessera;

import android.support.annotation.AnyThread;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Tessera specific product metadata
 */
@AnyThread
@Immutable
class TesseraProductMetaData implements ProductMetaData {


  /**
   * One minute is 60000 ms.
   */
  private static final long REFRESH_RATE = TimeUnit.MINUTES.toMillis(1);
  private static final int TILE_SIZE = 256;

  private final String dataUrl;
  private final long validForward;
  private final long validBackward;
  private final int minimumLevelOfDetail;
  private final int maximumLevelOfDetail;
  private final List<String> cacheModifiers;
  private final String extension;
  private final List<Integer> pyramid;

  TesseraProductMetaData(
      String dataUrl,
      long validForward,
      long validBackward,
      int minimumLevelOfDetail,
      int maximumLevelOfDetail,
      List<String> cacheModifiers,
      String extension) {
    // The list is checked before being copied, so a null fails with this message rather than
    // inside the ArrayList constructor.
    Preconditions.checkNotNull(cacheModifiers, "cacheModifiers cannot be null");
    this.dataUrl = Preconditions.checkNotNull(dataUrl, "dataUrl cannot be null");
    this.validForward = validForward;
    this.validBackward = validBackward;
    this.minimumLevelOfDetail = minimumLevelOfDetail;
    this.maximumLevelOfDetail = maximumLevelOfDetail;
    // The copy means that later changes to the caller's list never show here, and the wrapper
    // blocks changes through the getter.
    this.cacheModifiers = Collections.unmodifiableList(new ArrayList<>(cacheModifiers));
    this.extension = Preconditions.checkNotNull(extension, "extension cannot be null");
    // This runs before the pyramid loop, which would otherwise produce an empty list for an
    // inverted range.
    Preconditions.checkArgument(minimumLevelOfDetail <= maximumLevelOfDetail,
        "maximumLevelOfDetail cannot be less than minimumLevelOfDetail");
    List<Integer> tempPyramid = new ArrayList<>(maximumLevelOfDetail - minimumLevelOfDetail);
    // Both bounds are included: min 2 and max 4 give [2, 3, 4].
    for (int lod = minimumLevelOfDetail; lod <= maximumLevelOfDetail; ++lod) {
      tempPyramid.add(lod);
    }
    pyramid = Collections.unmodifiableList(tempPyramid);
  }

  @Override
  public String getDataUrl() {
    return dataUrl;
  }

  /**
   * Always return null for Tessera
   * @return null
   */
  @CheckForNull
  @Override
  public String getDetailsUrl() {
    return null;
  }

  /**
   * Always return null for Tessera
   * @return null
   */
  @CheckForNull
  @Override
  public String getCoverageUrl() {
    return null;
  }

  @Override
  public long getValidBackward() {
    return validBackward;
  }

  @Override
  public long getValidForward() {
    return validForward;
  }

  @Override
  public long getRefreshTimeMs() {
    return REFRESH_RATE;
  }

  @Override
  public int getMinimumLevelOfDetail() {
    return minimumLevelOfDetail;
  }

  @Override
  public int getMaximumLevelOfDetail() {
    return maximumLevelOfDetail;
  }

  @Override
  public List<Integer> getPyramid() {
    return pyramid;
  }

  /**
   * Always returns {@link LatLngBounds#WORLD}.
   * @return a {@link LatLngBounds} encompassing the entire world.
   */
  @Override
  public LatLngBounds getCoverageBounds() {
    return LatLngBounds.WORLD;
  }

  List<String> getCacheModifiers() {
    return cacheModifiers;
  }

  String getExtension() {
    return extension;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means that an instance of a subclass never equals an instance of
    // this class.
    if (o == null || !getClass().equals(o.getClass())) {
      return false;
    }
    TesseraProductMetaData that = (TesseraProductMetaData)o;

    if (validForward != that.validForward) {
      return false;
    }
    if (validBackward != that.validBackward) {
      return false;
    }
    if (minimumLevelOfDetail != that.minimumLevelOfDetail) {
      return false;
    }
    if (maximumLevelOfDetail != that.maximumLevelOfDetail) {
      return false;
    }
    if (!dataUrl.equals(that.dataUrl)) {
      return false;
    }
    if (!cacheModifiers.equals(that.cacheModifiers)) {
      return false;
    }
    return extension.equals(that.extension);
  }

  @Override
  public int hashCode() {
    int result = dataUrl.hashCode();
    // XOR of the high and low 32-bit halves folds the long into an int, the same value that
    // Long.hashCode gives.
    result = 31 * result + (int)(validForward ^ (validForward >>> 32));
    result = 31 * result + (int)(validBackward ^ (validBackward >>> 32));
    result = 31 * result + minimumLevelOfDetail;
    result = 31 * result + maximumLevelOfDetail;
    result = 31 * result + cacheModifiers.hashCode();
    result = 31 * result + extension.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "TesseraProductMetaData{" +
        "dataUrl='" + dataUrl + '\'' +
        ", validForward=" + validForward +
        ", validBackward=" + validBackward +
        ", minimumLevelOfDetail=" + minimumLevelOfDetail +
        ", maximumLevelOfDetail=" + maximumLevelOfDetail +
        ", cacheModifiers=" + cacheModifiers +
        ", extension='" + extension + '\'' +
        '}';
  }

  @Override
  public int getTileHeight() {
    // Width and height share one constant, so tiles are always square.
    return TILE_SIZE;
  }

  @Override
  public int getTileWidth() {
    return TILE_SIZE;
  }
}
