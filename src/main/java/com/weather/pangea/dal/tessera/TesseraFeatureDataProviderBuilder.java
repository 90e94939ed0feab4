/*
 * Configures a FeatureDataProvider for Tessera feature tiles by filling in Tessera defaults for
 * collaborators the caller left unset and then handing construction to the base builder. The
 * constructor takes the two keys, and setRootUrl can replace the API root. build combines the root
 * and the keys into a TesseraUrlBuilder. The setter overrides only narrow the return type, so
 * chained calls keep the subclass type.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.FeatureDataProviderBuilder;
import com.weather.pangea.dal.FeatureDetailsParser;
import com.weather.pangea.dal.FeatureDetailsRetriever;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ProductInfoRetriever;
import com.weather.pangea.dal.TileCoverageParser;
import com.weather.pangea.dal.TileCoverageRetriever;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.Function;

import java.util.Collection;

/**
 * Builder for a {@link FeatureDataProvider} to retrieve Tessera GML.
 */
public class TesseraFeatureDataProviderBuilder extends FeatureDataProviderBuilder {

    /**
     * Used as the root unless setRootUrl is called before build.
     */
    static final String DEFAULT_TESSERA_ROOT = "https://maps.example/201205/en-US";

    /**
     * Both keys are checked non-null at construction and are passed only to the TesseraUrlBuilder
     * made in build.
     */
    private final String memberKey;
    private final String mapKey;
    /**
     * Read only in build and only when no UrlBuilder is set, so a caller-supplied UrlBuilder makes
     * this value unused.
     */
    private String rootUrl = DEFAULT_TESSERA_ROOT;

    /**
     * Constructor.
     *
     * @param pangeaConfig pangea config
     * @param memberKey tessera member key
     * @param mapKey tessera map key
     */
    public TesseraFeatureDataProviderBuilder(PangeaConfig pangeaConfig,
                                             String memberKey,
                                             String mapKey) {
        super(pangeaConfig);
        // A null key fails here, at construction, rather than later inside the URL builder.
        this.memberKey = Preconditions.checkNotNull(memberKey, "memberKey cannot be null");
        this.mapKey = Preconditions.checkNotNull(mapKey, "mapKey cannot be null");
    }

    /**
     * Sets the root URL of the Tessera API. The default is {@link #DEFAULT_TESSERA_ROOT}.
     *
     * @param rootUrl root URL
     * @return the current builder
     */
    public TesseraFeatureDataProviderBuilder setRootUrl(String rootUrl) {
        this.rootUrl = Preconditions.checkNotNull(rootUrl, "rootUrl cannot be null");
        return this;
    }

    @Override
    public FeatureDataProvider build() {
        if (getUrlBuilder() == null) {
            // The root is read at build time, so the last setRootUrl call made before build is the
            // one that counts.
            setUrlBuilder(new TesseraUrlBuilder(rootUrl, memberKey, mapKey));
        }
        // The default parser is added only when neither a retriever nor a parser is set. A caller
        // who supplies only a custom ProductInfoRetriever therefore gets no Tessera parser paired
        // with it.
        if (getProductInfoRetriever() == null && getProductInfoParser() == null) {
            setProductInfoParser(new TesseraProductInfoParser());
        }
        // The same rule applies to tiles: setting nothing gives a TesseraFeatureParser, while a
        // custom TileRetriever alone leaves the tile parser unset.
        if (getTileRetriever() == null && getTileParser() == null) {
            setTileParser(new TesseraFeatureParser());
        }

        // Runs after the defaults are stored, so the base build sees them.
        return super.build();
    }

    /**
     * Each override below calls the base setter and returns this builder under its subclass type,
     * so setRootUrl stays reachable mid-chain.
     */
    @Override
    public TesseraFeatureDataProviderBuilder setFeatureDetailsParser(FeatureDetailsParser featureDetailsParser) {
        super.setFeatureDetailsParser(featureDetailsParser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setFeatureDetailsRetriever(FeatureDetailsRetriever featureDetailsRetriever) {
        super.setFeatureDetailsRetriever(featureDetailsRetriever);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setUrlBuilder(UrlBuilder urlBuilder) {
        super.setUrlBuilder(urlBuilder);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setProductInfoParser(ProductInfoParser productInfoParser) {
        super.setProductInfoParser(productInfoParser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setProductInfoRetriever(ProductInfoRetriever productInfoRetriever) {
        super.setProductInfoRetriever(productInfoRetriever);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileCoverageParser(TileCoverageParser tileCoverageParser) {
        super.setTileCoverageParser(tileCoverageParser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileCoverageRetriever(TileCoverageRetriever tileCoverageRetriever) {
        super.setTileCoverageRetriever(tileCoverageRetriever);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileRetriever(TileRetriever<Collection<Feature>> tesseraFeatureDownloader) {
        super.setTileRetriever(tesseraFeatureDownloader);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileParser(TileParser<Collection<Feature>> tesseraFeatureParser) {
        super.setTileParser(tesseraFeatureParser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setDownloadManager(DownloadManager downloadManager) {
        super.setDownloadManager(downloadManager);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileRequestAggregateFunction(Function<? super TileDownloadParameters, ?> tileRequestGroupFunction) {
        // The grouping function is passed to the base unchanged; how tile requests are grouped is
        // decided there.
        super.setTileRequestAggregateFunction(tileRequestGroupFunction);
        return this;
    }
}
