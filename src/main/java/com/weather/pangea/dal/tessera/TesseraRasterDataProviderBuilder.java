package com.weather.pangea.dal.tessera;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DataProviderBuilder;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ProductInfoRetriever;
import com.weather.pangea.dal.RasterTileParser;
import com.weather.pangea.dal.TileCoverageParser;
import com.weather.pangea.dal.TileCoverageRetriever;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.Function;

/**
 * A {@link DataProviderBuilder} for creating a raster {@link DataProvider} for Tessera.
 */
public class TesseraRasterDataProviderBuilder extends DataProviderBuilder<Bitmap> {

  private final String memberKey;
  private final String mapKey;
  /**
   * This default root is used unless setRootUrl is called before build.
   */
  private String rootUrl = "https://maps.example/201205/en-US";

  /**
   * Constructs a new {@link TesseraRasterDataProviderBuilder}.
   * @param config a {@link PangeaConfig}. Must not be null.
   * @param memberKey specific to your installation. Must not be null.
   * @param mapKey your installation-specific key for the layers you want to display. Must not be
   * null.
   */
  public TesseraRasterDataProviderBuilder(
      PangeaConfig config,
      String memberKey,
      String mapKey) {
    // A null config is rejected by the superclass, not here.
    super(config);
    this.memberKey = Preconditions.checkNotNull(memberKey, "memberKey cannot be null");
    this.mapKey = Preconditions.checkNotNull(mapKey, "mapKey cannot be null");
  }

  /**
   * Sets the root URL for the data provider. Initially set to
   * https://maps.example/201205/en-US but you may want to change this for testing.
   * @param rootUrl the new root URL. Must not be null.
   * @return {@code this}
   */
  public TesseraRasterDataProviderBuilder setRootUrl(String rootUrl) {
    this.rootUrl = Preconditions.checkNotNull(rootUrl, "rootUrl cannot be null");
    return this;
  }

  /**
   * Build the {@link DataProvider} for Tessera raster data. Any parser not already set will be set
   * to the default for Tessera raster. You can set all the parsers if the built in ones are not
   * compatible with your use case.
   * @return the newly built {@link DataProvider}.
   */
  @Override
  public DataProvider<Bitmap> build() {
    // Defaults are only filled in for slots that are still empty, so anything set by the caller is
    // kept. rootUrl is read here, so setRootUrl has to be called before build.
    if (getUrlBuilder() == null) {
      setUrlBuilder(new TesseraUrlBuilder(rootUrl, memberKey, mapKey));
    }
    // The default parser is added only when neither a retriever nor a parser has been set. A
    // caller-supplied retriever is therefore never paired with the Tessera parser.
    if (getProductInfoRetriever() == null && getProductInfoParser() == null) {
      setProductInfoParser(new TesseraProductInfoParser());
    }
    // RasterTileParser is used only when neither a tile retriever nor a tile parser was given.
    if (getTileRetriever() == null && getTileParser() == null) {
      setTileParser(new RasterTileParser());
    }
    return super.build();
  }

  /**
   * Sets the {@link UrlBuilder} for the {@link DataProvider}. When set will override the default.
   * @param urlBuilder The {@link UrlBuilder} to use. Must not be null.
   * @return {@code this}
   */
  @Override
  public TesseraRasterDataProviderBuilder setUrlBuilder(UrlBuilder urlBuilder) {
    // Each of these setters is overridden only to narrow the return type, so calls can be chained
    // on this builder type.
    super.setUrlBuilder(urlBuilder);
    return this;
  }

  /**
   * Sets the {@link ProductInfoParser} for the {@link DataProvider}. When set will override the
   * default.
   * @param productInfoParser the {@link ProductInfoParser} to use. Must not be null.
   * @return {@code this}
   */
  @Override
  public TesseraRasterDataProviderBuilder setProductInfoParser(
      ProductInfoParser productInfoParser) {
    super.setProductInfoParser(productInfoParser);
    return this;
  }

  /**
   * Sets the {@link ProductInfoRetriever} for the {@link DataProvider}. When set will override the
   * default.
   * @param productInfoRetriever the {@link ProductInfoRetriever} to use. Must not be null.
   * @return {@code this}
   */

  @Override
  public TesseraRasterDataProviderBuilder setProductInfoRetriever(
      ProductInfoRetriever productInfoRetriever) {
    super.setProductInfoRetriever(productInfoRetriever);
    return this;
  }

  /**
   * Sets the {@link TileCoverageParser} for the {@link DataProvider}. When set will override the
   * default.
   * @param tileCoverageParser the {@link TileCoverageParser} to use. Must not be null.
   * @return {@code this}
   */

  @Override
  public TesseraRasterDataProviderBuilder setTileCoverageParser(
      TileCoverageParser tileCoverageParser) {
    super.setTileCoverageParser(tileCoverageParser);
    return this;
  }

  /**
   * Sets the {@link TileCoverageRetriever} for the {@link DataProvider}. When set will override the
   * default.
   * @param tileCoverageRetriever the {@link TileCoverageRetriever} to use. Must not be null.
   * @return {@code this}
   */

  @Override
  public TesseraRasterDataProviderBuilder setTileCoverageRetriever(
      TileCoverageRetriever tileCoverageRetriever) {
    super.setTileCoverageRetriever(tileCoverageRetriever);
    return this;
  }

  /**
   * Sets the {@link TileRetriever} for the {@link DataProvider}. When set will override the
   * default.
   * @param tileRetriever the {@link TileRetriever} to use. Must not be null.
   * @return {@code this}
   */
  @Override
  public TesseraRasterDataProviderBuilder setTileRetriever(TileRetriever<Bitmap> tileRetriever) {
    super.setTileRetriever(tileRetriever);
    return this;
  }

  /**
   * Sets the {@link TileParser} for the {@link DataProvider}. When set will override the
   * default.
   * @param tileParser the {@link TileParser} to use. Must not be null.
   * @return {@code this}
   */
  @Override
  public TesseraRasterDataProviderBuilder setTileParser(TileParser<Bitmap> tileParser) {
    super.setTileParser(tileParser);
    return this;
  }

  /**
   * Sets the {@link DownloadManager} for the {@link DataProvider}. When set will override the
   * default.
   * @param downloadManager the {@link DownloadManager} to use. Must not be null.
   * @return {@code this}
   */
  @Override
  public TesseraRasterDataProviderBuilder setDownloadManager(DownloadManager downloadManager) {
    super.setDownloadManager(downloadManager);
    return this;
  }

  /**
   * Sets the {@link Function} used to aggregate tile requests for the {@link DataProvider}. When
   * set will override the default.
   * @param requestAggregateFunction the {@link Function} to use. Must not be null.
   * @return {@code this}
   */
  @Override
  public TesseraRasterDataProviderBuilder
  setTileRequestAggregateFunction(
      Function<? super TileDownloadParameters, ?> requestAggregateFunction) {
    super.setTileRequestAggregateFunction(requestAggregateFunction);
    return this;
  }
}
