package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builds a templated url for querying Tessera. Uses the product info for cypher information and set
 * calls generate a concrete URL.
 */
@NotThreadSafe
class TesseraTemplatedUrlBuilder implements TemplatedUrlBuilder {

  private static final String TAG = "TesseraTempUrlBuild";


  private final TesseraProductInfo tesseraProductInfo;
  private final String urlTemplate;
  private final TesseraProductMetaData metaData;

  /**
   * The builder is mutable and reused across tile requests, which is why it is marked not thread
   * safe.
   */
  private Tile tile;
  private long validTime;
  /**
   * Separate flags are kept because 0 is a valid epoch time and cannot serve as a "not set"
   * marker.
   */
  private boolean validTimeSet;
  private long runTime;
  private boolean runTimeSet;

  TesseraTemplatedUrlBuilder(TesseraProductInfo productInfo, String urlTemplate) {
    tesseraProductInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
    this.urlTemplate = Preconditions.checkNotNull(urlTemplate, "urlTemplate cannot be null");
    metaData = productInfo.getMetaData();
  }

  private void setValidTime(long validTime) {
    this.validTime = validTime;
    validTimeSet = true;
  }

  private void setRunTime(long runTime) {
    this.runTime = runTime;
    runTimeSet = true;
  }

  @Override
  public TemplatedUrlBuilder setTile(Tile tile) {
    this.tile = tile;
    return this;
  }

  @Override
  public TemplatedUrlBuilder addTemplatedDataUrl(ProductInfo productInfo) {
    // Tessera doesn't support this function so drop it on the floor
    LogUtil.w(TAG, "addTemplatedDataUrl() is not supported for Tessera");
    return this;
  }

  @Override
  public TemplatedUrlBuilder setRequestTime(RequestTime requestTime) {
    // Setting a request time with no run time clears any earlier run time.
    setValidTime(requestTime.getTime());
    if (requestTime.getRunTime() != null) {
      setRunTime(requestTime.getRunTime());
    } else {
      runTimeSet = false;
    }
    return this;
  }

  @Override
  public TemplatedUrlBuilder setId(String id) {
    // Tessera doesn't support this function so drop it on the floor
    LogUtil.w(TAG, "setId() is not supported for Tessera");
    return this;
  }

  /**
   * Parameters are ignored silently, unlike setId, which logs a warning.
   */
  @Override
  public TemplatedUrlBuilder setParameter(String key, String value) {
    // Parameters are not used for Tessera so drop it on the floor
    return this;
  }

  @Override
  public String build() {
    Preconditions.checkState(tile != null, "Cannot build a URL with tile not being set");
    Preconditions.checkState(validTimeSet, "Cannot build a URL with validTime not being set");
    String cacheModifier = getCacheModifier();
    // A null run time asks the product info for the cypher without a model run.
    String cypher = tesseraProductInfo
        .getCypher(runTimeSet ? runTime : null, validTime);
    if (cypher == null) {
      LogUtil.w(TAG, "Requested time is not longer valid and request will fail.");
      // The URL is still built with the literal "unknown" as the cypher, so the failure happens on
      // the server rather than here.
      cypher = "unknown";
    }
    // Missing model runs are written as "{m}" = "0". The "{l}" and "{i}" placeholders are fixed
    // values.
    return urlTemplate
        .replace("{s}", cacheModifier)
        .replace("{l}", "en-US")
        .replace("{c}", cypher)
        .replace("{m}", runTimeSet ? TesseraDateFormatter.format(runTime) : "0")
        .replace("{v}", TesseraDateFormatter.format(validTime))
        .replace("{i}", "1")
        .replace("{z}", String.valueOf(tile.getZoom()))
        .replace("{x}", String.valueOf(tile.getX()))
        .replace("{y}",
            String.valueOf(Tile.tilesPerDimension(tile.getZoom()) - tile.getY() - 1))
        .replace("{e}", metaData.getExtension());
  }

  private String getCacheModifier() {
    String cacheModifier;
    List<String> cacheModifiers = metaData.getCacheModifiers();
    if (cacheModifiers.isEmpty()) {
      cacheModifier = "0";
    } else {
      // Mixing tile and time spreads requests over the modifiers while keeping the choice
      // deterministic. The remainder is taken before Math.abs, so even Integer.MIN_VALUE gives a
      // non-negative index.
      int cacheIndex =
          Math.abs((tile.hashCode() * 31 + (int)(validTime ^ (validTime >>> 32))) %
              cacheModifiers.size());
      cacheModifier = cacheModifiers.get(cacheIndex);
    }
    return cacheModifier;
  }
}
