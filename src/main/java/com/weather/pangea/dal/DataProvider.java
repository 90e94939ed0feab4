package com.weather.pangea.dal;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.util.Function;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Holds the parts that get a product's info and tiles from a data server. Built
 * with a {@link DataProviderBuilder}.
 *
 * @param <T> type of a tile's data
 */
@Immutable
public class DataProvider<T> {

    private final PangeaConfig pangeaConfig;
    @Nullable
    private final UrlBuilder urlBuilder;
    @Nullable
    private final ProductInfoParser productInfoParser;
    @Nullable
    private final ProductInfoRetriever productInfoRetriever;
    @Nullable
    private final TileCoverageParser tileCoverageParser;
    @Nullable
    private final TileCoverageRetriever tileCoverageRetriever;
    @Nullable
    private final TileRetriever<T> tileRetriever;
    @Nullable
    private final TileParser<T> tileParser;
    @Nullable
    private final DownloadManager downloadManager;
    @Nullable
    private final Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction;

    /**
     * Parts are copied once from the builder, so later setter calls on it don't change this
     * provider. Unset parts stay null. Only pangeaConfig is always present.
     */
    DataProvider(DataProviderBuilder<T> builder) {
        pangeaConfig = builder.pangeaConfig;
        urlBuilder = builder.urlBuilder;
        productInfoParser = builder.productInfoParser;
        productInfoRetriever = builder.productInfoRetriever;
        tileCoverageParser = builder.tileCoverageParser;
        tileCoverageRetriever = builder.tileCoverageRetriever;
        tileRetriever = builder.tileRetriever;
        tileParser = builder.tileParser;
        downloadManager = builder.downloadManager;
        tileRequestAggregateFunction = builder.tileRequestAggregateFunction;
    }
}
