package com.weather.pangea.dal.tessera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.ProductInfoRetriever;
import com.weather.pangea.dal.RasterTileParser;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductIdentifier;

import java.util.Collection;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TesseraDataProviderBuilderTest {

    private final PangeaConfig config = new PangeaConfig(new EventBus(), 10);

    /**
     * An empty product list leaves out the layers parameter, so this is the bare capability
     * address the builder's URL builder produces.
     */
    private static String capabilityUrl(UrlBuilder urlBuilder) {
        return urlBuilder.buildProductInfoUrl(Collections.<ProductIdentifier>emptyList(), true);
    }

    @Test
    public void rasterBuilderFillsTheTesseraDefaults() {
        TesseraRasterDataProviderBuilder builder = new TesseraRasterDataProviderBuilder(config, "m", "k");

        builder.build();

        // With no root URL set, build fills in a default root; the path then adds the two
        // constructor arguments in order.
        assertEquals("https://maps.example/201205/en-US/m/k/capability.json?meta=1",
                capabilityUrl(builder.getUrlBuilder()));
        assertTrue(builder.getProductInfoParser() instanceof TesseraProductInfoParser);
        assertTrue(builder.getTileParser() instanceof RasterTileParser);
    }

    @Test
    public void featureBuilderFillsOnlyTheUnsetParts() {
        TesseraFeatureDataProviderBuilder defaults = new TesseraFeatureDataProviderBuilder(config, "m", "k")
                .setRootUrl("http://127.0.0.1:8080/tiles");
        // This builder gets both retrievers and its own URL builder before build.
        TesseraFeatureDataProviderBuilder retrievers = new TesseraFeatureDataProviderBuilder(config, "m", "k")
                .setProductInfoRetriever(new ProductInfoRetriever() { })
                .setTileRetriever(new TileRetriever<Collection<Feature>>() { });
        UrlBuilder urlBuilder = new TesseraUrlBuilder("m", "other");
        retrievers.setUrlBuilder(urlBuilder);

        FeatureDataProvider provider = defaults.build();
        retrievers.build();

        assertTrue(provider != null);
        // A root URL set on the builder replaces the default but keeps the same path after it.
        assertEquals("http://127.0.0.1:8080/tiles/m/k/capability.json?meta=1", capabilityUrl(defaults.getUrlBuilder()));
        assertTrue(defaults.getProductInfoParser() instanceof TesseraProductInfoParser);
        assertTrue(defaults.getTileParser() instanceof TesseraFeatureParser);
        // Build keeps a URL builder the caller set, and with both retrievers supplied it fills in
        // neither parser.
        assertSame(urlBuilder, retrievers.getUrlBuilder());
        assertNull(retrievers.getProductInfoParser());
        assertNull(retrievers.getTileParser());
    }
}
