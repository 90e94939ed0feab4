package com.belronor.wxlib.map;

import com.belronor.wxlib.map.overlay.dataprovider.OverlayDataProvider;
import com.belronor.wxlib.map.settings.rasterlayer.LayerDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSaxXml.class)
public class MapLayersDefinitionsTest {

    private static MapLayersDefinitions parse(String xml) throws Exception {
        MapLayersDefinitions definitions = new MapLayersDefinitions();
        // The composite parser fills the definitions object that is passed in.
        ShadowSaxXml.parse(new WSIMapLayersDefinitionCompositeParser(), xml, definitions);
        return definitions;
    }

    @Test
    public void parsesLayerAndOverlayDefinitions() throws Exception {
        MapLayersDefinitions definitions = parse("<MapLayersConfiguration><WSILayerDefinitions>"
                + "<Layer id=\"radar\"><DataProvider type=\"TeSerra30\"><Parameters>"
                + "<Parameter name=\"QueryFutuerID\">radarFcst</Parameter>"
                + "<Parameter name=\"QueryPastID\">radarPast</Parameter>"
                + "</Parameters></DataProvider></Layer><Layer id=\"sat\"/></WSILayerDefinitions>"
                + "<WSIOverlayDefinitions><Overlay id=\"lightning\"><DataProvider type=\"sun-feature\">"
                + "<Parameters><Parameter name=\"dataType\">strikes</Parameter></Parameters>"
                + "</DataProvider></Overlay><Overlay id=\"traffic\"/></WSIOverlayDefinitions>"
                + "</MapLayersConfiguration>");

        LayerDefinition radar = definitions.getLayerDefinitions().get("radar");
        // A future ID parameter marks the layer as supporting future data.
        assertTrue(radar.isFutureLayerSupported());
        assertEquals("radarFcst", radar.getFutureLayerIdentifier());
        assertEquals("radarPast", radar.getPastLayerIdentifier());
        // The type "TeSerra30" maps to TESERRA_3_0, and "sun-feature" maps to SUN_FEATURE.
        assertEquals(OverlayDataProvider.TESERRA_3_0, radar.getDataProvider());
        LayerDefinition sat = definitions.getLayerDefinitions().get("sat");
        // A layer with no DataProvider has no future support and null identifiers.
        assertFalse(sat.isFutureLayerSupported());
        assertNull(sat.getPastLayerIdentifier());
        assertEquals(2, definitions.getOverlayDefinitions().size());
        // An overlay's geo-feature id comes from its dataType parameter; without one it falls back
        // to the overlay id, as "traffic" shows.
        assertEquals("strikes", definitions.getOverlayDefinitions().get("lightning").getGeoFeatureId());
        assertEquals(OverlayDataProvider.SUN_FEATURE,
                definitions.getOverlayDefinitions().get("lightning").getDataProvider());
        assertEquals("traffic", definitions.getOverlayDefinitions().get("traffic").getGeoFeatureId());
    }

    @Test
    public void emptyParameterIsKeptAsNullAndALaterSectionReplacesTheEarlier() throws Exception {
        MapLayersDefinitions definitions = parse("<MapLayersConfiguration>"
                + "<WSILayerDefinitions><Layer id=\"old\"/></WSILayerDefinitions>"
                + "<WSILayerDefinitions><Layer id=\"radar\"><DataProvider><Parameters>"
                + "<Parameter name=\"QueryFutuerID\"></Parameter></Parameters></DataProvider></Layer>"
                + "</WSILayerDefinitions></MapLayersConfiguration>");

        // The second WSILayerDefinitions section replaces the first, so "old" is gone.
        assertEquals(1, definitions.getLayerDefinitions().size());
        LayerDefinition radar = definitions.getLayerDefinitions().get("radar");
        // A present but empty future parameter still marks support, while its identifier stays
        // null.
        assertTrue(radar.isFutureLayerSupported());
        assertNull(radar.getFutureLayerIdentifier());
        // Without an overlay section, the overlay map is empty rather than null.
        assertTrue(definitions.getOverlayDefinitions().isEmpty());
    }
}
