package com.belronor.wxlib.map.settings.geodata;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GeoOverlayCategoryTest {

    @Test
    public void namesTheCategoryInTheContextsLanguage() {
        assertEquals("None", GeoOverlayCategory.NONE.toString());
        assertEquals("None", GeoOverlayCategory.NONE.getGeoFeatureId());

        OverlayDefinition lightning = new OverlayDefinition();
        lightning.setId("lightning");
        lightning.setDataProviderParameters(Collections.singletonMap(OverlayDefinition.DATA_TYPE, "strikes"));
        GeoOverlayCategory category = new GeoOverlayCategory(lightning);
        category.getLocalizedNames().put("en", "Lightning");
        category.getLocalizedNames().put("fr", "Foudre");
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("lightning", category.getOverlayIdentifier());
        assertEquals("strikes", category.getGeoFeatureId());
        assertEquals("Lightning", category.getName(context));
        RuntimeEnvironment.setQualifiers("fr");
        assertEquals("Foudre", category.getName(RuntimeEnvironment.getApplication()));
        assertEquals("lightning", category.toString());
        category.getLocalizedNames().put(null, "Strikes");
        assertEquals("Strikes", category.toString());
    }
}
