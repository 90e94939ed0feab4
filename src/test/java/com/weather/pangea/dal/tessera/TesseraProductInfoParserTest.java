package com.weather.pangea.dal.tessera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TesseraProductInfoParserTest {

    static final String TEMPLATE = "https://t.example/{s}/{n}/{l}/{c}/{m}/{v}/{i}/{z}/{x}/{y}.{e}";
    /**
     * Epoch milliseconds of the time written 20200101000000 in the layers below.
     */
    static final long JAN_1_2020 = 1577836800000L;

    /**
     * Parses a capabilities file with the given layers (single quotes stand for double quotes).
     */
    static TesseraProductInfo parse(String cacheModifiers, String layers, ProductIdentifier id)
            throws ValidationException {
        // The cache modifiers fill the 's' array, and the request maps the one identifier to null
        // meta data.
        String json = ("{'href':'" + TEMPLATE + "','s':[" + cacheModifiers + "],'layers':[" + layers + "]}")
                .replace('\'', '"');
        Map<ProductIdentifier, ProductMetaData> request = new HashMap<>();
        request.put(id, null);
        return (TesseraProductInfo) new TesseraProductInfoParser().parse(json, request).get(id);
    }

    /**
     * Any extra keys must end in a comma, since they go straight before 'v'.
     */
    static String radarLayer(String extraKeys) {
        return "{'n':'radar','e':'png'," + extraKeys + "'v':[{'t':'20200101000000','c':'abc'}]}";
    }

    @Test
    public void parseReadsTheLayersTimesCyphersAndMetaData() throws ValidationException {
        ProductIdentifier radar = new ProductIdentifier("radar");

        TesseraProductInfo info = parse("", radarLayer("'min':1,'max':3,"), radar);

        assertEquals("abc", info.getCypher(null, JAN_1_2020));
        assertEquals(JAN_1_2020, info.getRequestTimes(radar).get(0).getTime());
        // Levels of detail run from min to max inclusive: 1 and 3 give 1, 2, 3.
        assertEquals(Arrays.asList(1, 2, 3), info.getMetaData().getPyramid());
        assertEquals("png", info.getMetaData().getExtension());
        // Only {n} is filled at parse time; the other placeholders stay for the tile URL.
        assertEquals(TEMPLATE.replace("{n}", "radar"), info.getMetaData().getDataUrl());
        assertEquals(Collections.emptyList(), info.getMetaData().getCacheModifiers());
    }

    @Test
    public void parseTakesTheLatestModelRunWithItsRunTime() throws ValidationException {
        ProductIdentifier forecast = new ProductIdentifier("fcst");
        // 'ext' also names the extension. The 06:00 run is the later one, so its times and cyphers
        // are used and the 00:00 run's are not.
        String layer = "{'n':'fcst','ext':'jpg','m':["
                + "{'t':'20200101060000','v':[{'t':'20200101090000','c':'new'}]},"
                + "{'t':'20200101000000','v':[{'t':'20200101030000','c':'old'}]}]}";

        TesseraProductInfo info = parse("", layer, forecast);

        long runTime = JAN_1_2020 + 6 * 3600000L;
        assertEquals(Long.valueOf(runTime), info.getRequestTimes(forecast).get(0).getRunTime());
        assertEquals("new", info.getCypher(runTime, JAN_1_2020 + 9 * 3600000L));
        // A model run's cypher is found only with its run time.
        assertNull(info.getCypher(null, JAN_1_2020 + 9 * 3600000L));
        assertEquals("jpg", info.getMetaData().getExtension());
    }

    @Test
    public void parseRejectsMissingLayersAndBadLevelsOfDetail() {
        try {
            parse("", radarLayer(""), new ProductIdentifier("sat"));
            fail("a missing layer must fail");
        } catch (ValidationException e) {
            assertTrue(e.getMessage().contains("sat"));
        }
        try {
            parse("", radarLayer("'min':4,'max':3,"), new ProductIdentifier("radar"));
            fail("min > max must fail");
        } catch (ValidationException e) {
            assertEquals("Minimum LOD is greater than maximum LOD", e.getMessage());
        }
    }
}
