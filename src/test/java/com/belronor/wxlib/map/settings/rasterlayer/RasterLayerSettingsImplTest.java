package com.belronor.wxlib.map.settings.rasterlayer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class RasterLayerSettingsImplTest {

    @Test
    public void settingsAndIdsAreEqualForTheSameLayerAndModes() {
        Layer radar = new Layer("radar", new Layer.Transparency(30));
        RasterLayerSettingsImpl past = new RasterLayerSettingsImpl(radar, LayerTimeDisplayMode.PAST, LayerDataDisplayMode.LOOP);

        assertEquals(past, new RasterLayerSettingsImpl(radar, LayerTimeDisplayMode.PAST, LayerDataDisplayMode.LOOP));
        assertEquals(past.hashCode(),
                new RasterLayerSettingsImpl(radar, LayerTimeDisplayMode.PAST, LayerDataDisplayMode.LOOP).hashCode());
        assertNotEquals(past, new RasterLayerSettingsImpl(radar, LayerTimeDisplayMode.FUTURE, LayerDataDisplayMode.LOOP));
        assertEquals(new RasterLayerSettingsImpl(null, null, null), new RasterLayerSettingsImpl(null, null, null));

        LayerID id = new LayerID(radar);
        assertEquals("radar", id.getLayerIdentifier());
        assertEquals(id, new LayerID(radar));
        assertNotEquals(id, new LayerID(new Layer("sat", new Layer.Transparency(30))));
    }
}
