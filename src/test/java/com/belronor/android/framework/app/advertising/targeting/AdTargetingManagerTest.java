package com.belronor.android.framework.app.advertising.targeting;

import android.os.Bundle;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.settings.advertising.WSIAppAdvertisingSettings;
import com.stepleaderdigital.reveal.Reveal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdTargetingManagerTest {

    private final WSIApp app = (WSIApp) RuntimeEnvironment.getApplication();
    private final AdTargetingManager manager = new AdTargetingManager(app);

    @Test
    public void revealPersonasJoinedIntoTheBundle() {
        // No targeting entries have been added to the settings set yet, so the manager reports
        // none.
        assertFalse(manager.hasAdTargeting());
        Reveal.getInstance().getPersonas().clear();
        Reveal.getInstance().getPersonas().addAll(Arrays.asList("a", "b"));
        app.getSettingsManager().getSettings(WSIAppAdvertisingSettings.class).getAdTargetingSet()
                .add(new RevealTargeting("key", app));

        Bundle bundle = new Bundle();
        // The first argument is passed as null; the test relies only on what lands in the bundle.
        manager.addTargeting(null, bundle);
        assertTrue(manager.hasAdTargeting());
        // Personas are joined in list order with a bare comma, so ["a", "b"] becomes "a,b".
        assertEquals("a,b", bundle.getString("reveal"));
    }

    @Test
    public void noApiKeyAddsNothing() {
        // Targeting with an empty API key must contribute no "reveal" entry at all.
        app.getSettingsManager().getSettings(WSIAppAdvertisingSettings.class).getAdTargetingSet()
                .add(new RevealTargeting("", app));
        Bundle bundle = new Bundle();
        manager.addTargeting(null, bundle);
        assertFalse(bundle.containsKey("reveal"));
    }
}
