package com.garrotor.advert.collectors;

import android.app.Application;

import com.garrotor.advert.TestHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntegrationStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepsAndReturnsTheMediationConfigurations() throws Exception {
        // The store is a process-wide singleton, so its entries outlive the instance used here.
        final IntegrationStore store = IntegrationStore.getInstance();
        // The third argument becomes the label and the second the parameter.
        store.saveDfpConfiguration(app, "grp", "N/A", "VWDFPCustomEventBanner_Android", "320x50");
        store.saveMopubConfiguration(app, "VWMoPubCustomEventBanner_Android", Collections.singletonMap("zone", "7"), "300x250");
        store.saveAppNexusConfiguration(app, "VWAppNexusCustomEventBanner_Android", "net", "param", "728x90");
        // Saves land off the calling thread. Waiting for the last one to show up is taken to mean
        // the earlier ones have landed too.
        TestHost.await(() -> store.getAppNexusConfigurations(app).size() == 1);

        List<DfpConfiguration> dfp = store.getDfpConfigurations(app);
        assertEquals(1, dfp.size());
        JSONObject entry = dfp.get(0).toJson();
        assertEquals("N/A", entry.getString("label"));
        assertEquals("grp", entry.getString("parameter"));
        assertEquals("VWDFPCustomEventBanner_Android", entry.getString("className"));
        assertEquals("320x50", entry.getString("size"));
        assertEquals("7", store.getMopubConfigurations(app).get(0).toJson().getJSONObject("data").getString("zone"));
        JSONObject appNexus = store.getAppNexusConfigurations(app).get(0).toJson();
        assertEquals("net", appNexus.getString("networkID"));
        assertEquals("728x90", appNexus.getString("size"));

        // The integration details job reports what the store keeps.
        ModuleFactory.collect(app, 2007, 1);
        JSONObject report = new JSONObject(new ReportStore(app, "integrationDetails").getReports().get(0));
        assertEquals("grp", report.getJSONArray("dfpConfigurations").getJSONObject(0).getString("parameter"));
        assertEquals(1, report.getJSONArray("appnexusConfigurations").length());
    }
}
