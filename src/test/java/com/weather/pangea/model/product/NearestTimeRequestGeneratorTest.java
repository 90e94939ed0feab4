package com.weather.pangea.model.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.dal.tessera.TesseraProductInfoParser;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTypeGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearestTimeRequestGeneratorTest {

    /**
     * Epoch milliseconds of the time written 20200101000000 below.
     */
    private static final long JAN_1_2020 = 1577836800000L;
    private static final long MINUTE = 60000L;

    private final NearestTimeRequestGenerator generator = new NearestTimeRequestGenerator();

    /**
     * Radar times at 0, 10 and 20 minutes past midnight, each valid for 10 minutes from its time.
     */
    private static List<ProductTime> radarTimes() throws ValidationException {
        // A 'forward' of 600000 ms is the 10 minutes each time stays valid.
        String json = ("{'href':'https://t.example/{n}','layers':[{'n':'radar','e':'png','forward':600000,"
                + "'v':[{'t':'20200101000000','c':'a'},{'t':'20200101001000','c':'b'},{'t':'20200101002000','c':'c'}]}]}")
                .replace('\'', '"');
        ProductIdentifier radar = new ProductIdentifier("radar");
        ProductInfo info = new TesseraProductInfoParser()
                .parse(json, Collections.<ProductIdentifier, ProductMetaData>singletonMap(radar, null)).get(radar);
        List<ProductTime> times = new ArrayList<>();
        for (RequestTime requestTime : info.getRequestTimes(radar)) {
            times.add(new ProductTime(radar, info, requestTime));
        }
        return times;
    }

    @Test
    public void generateRequestsDownloadsTheClosestValidTime() throws ValidationException {
        List<ProductTime> times = radarTimes();
        ProductTypeGroup group = new ProductTypeGroup(times);

        // 20 past is closer to 17 past, but not valid before its time.
        assertSame(times.get(1), generator.getProductTimeFor(JAN_1_2020 + 17 * MINUTE, group));
        // At 25 past, the 20-past time is valid until 30 past.
        assertSame(times.get(2), generator.getProductTimeFor(JAN_1_2020 + 25 * MINUTE, group));
        // Only the one chosen time is requested.
        assertEquals(1, generator.generateRequests(JAN_1_2020 + 17 * MINUTE, group).size());
    }

    @Test
    public void generateRequestsIsEmptyWithoutAValidTime() throws ValidationException {
        ProductTypeGroup group = new ProductTypeGroup(radarTimes());

        // Before the first time nothing is valid yet. At 31 past, the last time expired at 30
        // past. An empty group has nothing to choose.
        assertTrue(generator.generateRequests(JAN_1_2020 - MINUTE, group).isEmpty());
        assertTrue(generator.generateRequests(JAN_1_2020 + 31 * MINUTE, group).isEmpty());
        assertTrue(generator.generateRequests(JAN_1_2020,
                new ProductTypeGroup(Collections.<ProductTime>emptyList())).isEmpty());
    }
}
