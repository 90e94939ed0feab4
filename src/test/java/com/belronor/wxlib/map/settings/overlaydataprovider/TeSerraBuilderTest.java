package com.belronor.wxlib.map.settings.overlaydataprovider;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class TeSerraBuilderTest {

    @Test
    public void copiesATeSerraAndMapsOnlyItsIds() {
        TeSerra base = new TeSerra("domain", "release", "en-us", "member", "map");
        TeSerra teSerra = new TeSerraBuilder(base).setMapId("map2").build();

        assertEquals("domain", teSerra.getDomain());
        assertEquals("en-us", teSerra.getCulture());
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("memberid", "member");
        expected.put("mapid", "map2");
        assertEquals(expected, teSerra.asMap());
        assertEquals(null, new TeSerraBuilder(null).build().getMemberId());
    }
}
