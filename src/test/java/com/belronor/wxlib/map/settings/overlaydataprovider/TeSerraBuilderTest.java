package com.belronor.wxlib.map.settings.overlaydataprovider;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class TeSerraBuilderTest {
    @Test
    public void copiesSourceAndMapsMemberAndMapId() {
        TeSerra base = new TeSerra( "d", "r", "c", "mem", "map" );
        Map<String, String> expected = new HashMap<>();
        expected.put( "memberid", "mem" );
        expected.put( "mapid", "m2" );
        assertEquals( expected, new TeSerraBuilder( base ).setMapId( "m2" ).build().asMap() );
    }
}
