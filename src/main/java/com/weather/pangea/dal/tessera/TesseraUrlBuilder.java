package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import javax.annotation.concurrent.ThreadSafe;

import okhttp3.HttpUrl;

/**
 * Builds URLs for querying Tessera. Coverage and details URLs are not supported and their build
 * functions return null.
 */
@ThreadSafe
public class TesseraUrlBuilder implements UrlBuilder {

  private static final String LAYERS_QUERY_PARAM = "layers";
  private static final String META_ON_VALUE = "1";
  private static final String META_QUERY_PARAM = "meta";
  private static final String CAPABILITY_PATH = "capability.json";

  private final HttpUrl capabilityUrl;

  /**
   * Constructs a new {@link TesseraUrlBuilder}
   * @param memberKey any non-empty string can be used as it just needs to be unique to your
   * project.
   * @param mapKey the layer key for which you want to get the product info.
   */
  public TesseraUrlBuilder(String memberKey, String mapKey) {
    // Uses the same default root as TesseraRasterDataProviderBuilder.
    this("https://maps.example/201205/en-US", memberKey, mapKey);
  }

  /**
   * Constructs a new {@link TesseraUrlBuilder}
   * @param urlRootString the url root for all requests.
   * @param memberKey any non-empty string can be used as it just needs to be unique to your
   * project.
   * @param mapKey the layer key for which you want to get the product info.
   */
  public TesseraUrlBuilder(String urlRootString, String memberKey, String mapKey) {
    Preconditions.checkNotNull(urlRootString, "urlRoot cannot be null");
    Preconditions.checkNotNull(mapKey, "mapKey cannot be null");
    Preconditions.checkNotNull(memberKey, "memberKey cannot be null");
    // HttpUrl.parse returns null for input it cannot parse, so this is checked right after.
    HttpUrl urlRoot = HttpUrl.parse(urlRootString);
    Preconditions.checkArgument(urlRoot != null, "'%s' is not a valid URL", urlRootString);
    // The result is the root, then memberKey, then mapKey, then capability.json, always with
    // meta=1 set. Path segments are encoded by HttpUrl.
    this.capabilityUrl = urlRoot.newBuilder()
        .addPathSegment(memberKey)
        .addPathSegment(mapKey)
        .addPathSegment(CAPABILITY_PATH)
        .setQueryParameter(META_QUERY_PARAM, META_ON_VALUE)
        .build();
  }

  /**
   * Creates a {@link TesseraTemplatedUrlBuilder} for building tile data URLs from the product's
   * data URL template.
   * @param productInfo the Tessera product info.
   * @return a new {@link TesseraTemplatedUrlBuilder}.
   */
  @Override
  public TemplatedUrlBuilder buildTemplatedDataUrl(ProductInfo productInfo) {
    // A ProductInfo that is not a TesseraProductInfo throws ClassCastException here.
    return new TesseraTemplatedUrlBuilder((TesseraProductInfo)productInfo,
        productInfo.getMetaData().getDataUrl());
  }

  /**
   * withMetaData has no effect, because meta=1 is already fixed in capabilityUrl.
   */
  @Override
  public String buildProductInfoUrl(
      Iterable<? extends ProductIdentifier> productIds,
      boolean withMetaData) {
    HttpUrl.Builder capabilityUrlBuilder = capabilityUrl.newBuilder();
    StringBuilder stringBuilder = new StringBuilder();
    // Product keys are joined into one comma-separated "layers" value. With no ids the parameter
    // is left out entirely.
    for (ProductIdentifier id : productIds) {
      if (stringBuilder.length() > 0) {
        stringBuilder.append(',');
      }
      stringBuilder.append(id.getProductKey());
    }
    if (stringBuilder.length() > 0) {
      capabilityUrlBuilder.setQueryParameter(LAYERS_QUERY_PARAM, stringBuilder.toString());
    }
    return capabilityUrlBuilder.build().toString();
  }

  /**
   * Coverage URLs are not supported for Tessera.
   * @return always null.
   */
  @Override
  public TemplatedUrlBuilder buildTemplatedCoverageUrl(ProductInfo productInfo) {
    // Not supported by Tessera so just return null
    return null;
  }

  /**
   * Details URLs are not supported for Tessera.
   * @return always null.
   */
  @Override
  public TemplatedUrlBuilder buildTemplatedDetailsUrl(ProductInfo productInfo) {
    // Not supported by Tessera so just return null
    return null;
  }
}
