package com.weather.pangea.dal;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.Function;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Builder for a {@link DataProvider}: collects the parts that build and parse its requests.
 *
 * @param <T> type of a tile's data
 */
@NotThreadSafe
public class DataProviderBuilder<T> {

    /**
     * This is final and null-checked in the constructor, so every provider built has a config.
     */
    final PangeaConfig pangeaConfig;
    /**
     * The fields are package-private so the DataProvider constructor can read them directly.
     */
    @Nullable
    UrlBuilder urlBuilder;
    @Nullable
    ProductInfoParser productInfoParser;
    @Nullable
    ProductInfoRetriever productInfoRetriever;
    @Nullable
    TileCoverageParser tileCoverageParser;
    @Nullable
    TileCoverageRetriever tileCoverageRetriever;
    @Nullable
    TileRetriever<T> tileRetriever;
    @Nullable
    TileParser<T> tileParser;
    @Nullable
    DownloadManager downloadManager;
    @Nullable
    Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction;

    public DataProviderBuilder(PangeaConfig pangeaConfig) {
        this.pangeaConfig = Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null");
    }

    /**
     * Each getter returns null until its setter has been called.
     */
    @CheckForNull
    public UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    @CheckForNull
    public ProductInfoParser getProductInfoParser() {
        return productInfoParser;
    }

    @CheckForNull
    public ProductInfoRetriever getProductInfoRetriever() {
        return productInfoRetriever;
    }

    @CheckForNull
    public TileRetriever<T> getTileRetriever() {
        return tileRetriever;
    }

    @CheckForNull
    public TileParser<T> getTileParser() {
        return tileParser;
    }

    /**
     * Setters reject null, so a part once set can be replaced but never cleared. Each returns this
     * builder for chaining.
     */
    public DataProviderBuilder<T> setUrlBuilder(UrlBuilder urlBuilder) {
        this.urlBuilder = Preconditions.checkNotNull(urlBuilder, "urlBuilder cannot be null");
        return this;
    }

    public DataProviderBuilder<T> setProductInfoParser(ProductInfoParser productInfoParser) {
        this.productInfoParser = Preconditions.checkNotNull(productInfoParser, "productInfoParser cannot be null");
        return this;
    }

    public DataProviderBuilder<T> setProductInfoRetriever(ProductInfoRetriever productInfoRetriever) {
        this.productInfoRetriever = Preconditions.checkNotNull(productInfoRetriever, "productInfoRetriever cannot be null");
        return this;
    }

    public DataProviderBuilder<T> setTileCoverageParser(TileCoverageParser tileCoverageParser) {
        this.tileCoverageParser = Preconditions.checkNotNull(tileCoverageParser, "tileCoverageParser cannot be null");
        return this;
    }

    public DataProviderBuilder<T> setTileCoverageRetriever(TileCoverageRetriever tileCoverageRetriever) {
        this.tileCoverageRetriever = Preconditions.checkNotNull(tileCoverageRetriever, "tileCoverageRetriever cannot be null");
        return this;
    }

    public DataProviderBuilder<T> setTileRetriever(TileRetriever<T> tileRetriever) {
        this.tileRetriever = Preconditions.checkNotNull(tileRetriever, "tileRetriever cannot be null");
        return this;
    }

    public DataProviderBuilder<T> setTileParser(TileParser<T> tileParser) {
        this.tileParser = Preconditions.checkNotNull(tileParser, "tileParser cannot be null");
        return this;
    }

    public DataProviderBuilder<T> setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = Preconditions.checkNotNull(downloadManager, "downloadManager cannot be null");
        return this;
    }

    /**
     * @param tileRequestAggregateFunction gives, for each tile request, a key; requests with
     *                                     equal keys are downloaded together
     */
    public DataProviderBuilder<T> setTileRequestAggregateFunction(
            Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction) {
        this.tileRequestAggregateFunction = Preconditions.checkNotNull(tileRequestAggregateFunction,
                "tileRequestAggregateFunction cannot be null");
        return this;
    }

    /**
     * @return a data provider with the parts set so far
     */
    public DataProvider<T> build() {
        // No part is required here. Parts left unset reach the provider as null. Each call builds
        // a new provider, and the builder can keep being changed and reused.
        return new DataProvider<>(this);
    }
}
