package com.weather.pangea.dal.tessera;

import static com.weather.pangea.dal.tessera.TesseraProductInfoParserTest.parse;
import static com.weather.pangea.dal.tessera.TesseraProductInfoParserTest.radarLayer;
import static org.junit.Assert.assertEquals;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.model.product.ProductIdentifier;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TesseraUrlBuilderTest {

    private static final String ROOT = "https://maps.example/201205/en-US";

    private final TesseraUrlBuilder urlBuilder = new TesseraUrlBuilder(ROOT, "m", "k");

    /**
     * Uses the first request time of the product.
     */
    private String tileUrl(TesseraProductInfo info, ProductIdentifier id, Tile tile) {
        RequestTime requestTime = info.getRequestTimes(id).get(0);
        return urlBuilder.buildTemplatedDataUrl(info).setTile(tile).setRequestTime(requestTime).build();
    }

    @Test
    public void buildProductInfoUrlNamesTheLayers() {
        // Identifiers are joined with a comma, escaped as %2C. An empty list drops the layers
        // parameter.
        assertEquals(ROOT + "/m/k/capability.json?meta=1&layers=radar%2Csat",
                urlBuilder.buildProductInfoUrl(
                        Arrays.asList(new ProductIdentifier("radar"), new ProductIdentifier("sat")), true));
        assertEquals(ROOT + "/m/k/capability.json?meta=1",
                urlBuilder.buildProductInfoUrl(Collections.<ProductIdentifier>emptyList(), true));
    }

    @Test
    public void tileUrlFillsTheTemplateWithTmsRow() throws ValidationException {
        ProductIdentifier radar = new ProductIdentifier("radar");

        String url = tileUrl(parse("", radarLayer(""), radar), radar, new Tile(1, 1, 2));

        // With no cache modifiers {s} is 0, and with no model run {m} is 0. The row is flipped to
        // TMS order: at zoom 2, row 1 becomes 4 - 1 - 1 = 2.
        assertEquals("https://t.example/0/radar/en-US/abc/0/20200101000000/1/2/1/2.png", url);
    }

    @Test
    public void tileUrlOfAModelRunHasItsCypherAndRunTime() throws ValidationException {
        ProductIdentifier forecast = new ProductIdentifier("fcst");
        String layer = "{'n':'fcst','e':'png','m':[{'t':'20200101060000','v':[{'t':'20200101090000','c':'new'}]}]}";

        String url = tileUrl(parse("", layer, forecast), forecast, new Tile(0, 0, 0));

        // {m} holds the run time and {v} the valid time.
        assertEquals("https://t.example/0/fcst/en-US/new/20200101060000/20200101090000/1/0/0/0.png", url);
    }

    @Test
    public void cacheModifierIndexIsNeverNegative() throws ValidationException {
        ProductIdentifier radar = new ProductIdentifier("radar");
        // The tile's hash, times 31, plus the folded time is Integer.MIN_VALUE; its remainder by
        // 3 is -2, so the third modifier is taken.
        String url = tileUrl(parse("'a','b','c'", radarLayer(""), radar), radar, new Tile(446657459, 2, 30));

        // Row 2 at zoom 30 becomes 2^30 - 1 - 2 = 1073741821.
        assertEquals("https://t.example/c/radar/en-US/abc/0/20200101000000/1/30/446657459/1073741821.png", url);
    }

    @Test(expected = IllegalStateException.class)
    public void buildWithoutATileFails() throws ValidationException {
        ProductIdentifier radar = new ProductIdentifier("radar");
        // A request time alone is not enough; build throws without a tile.
        urlBuilder.buildTemplatedDataUrl(parse("", radarLayer(""), radar))
                .setRequestTime(RequestTime.forTime(0, null)).build();
    }
}
