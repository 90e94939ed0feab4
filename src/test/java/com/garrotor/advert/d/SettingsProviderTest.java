package com.garrotor.advert.d;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.garrotor.advert.demographics.DemographicProfile;
import com.garrotor.advert.demographics.VWGender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsProvider provider = new SettingsProvider(app);

    @Test
    public void secureValuesAreStoredEncryptedAndReadBack() {
        ApiSettings api = provider.getApiSettings(app);
        assertNull(api.getGoogleId());
        api.edit(app).setGoogleId("ad-id-1").setLimitAdTracking(true).apply();

        // The raw stored value must not contain the plain id.
        String raw = app.getSharedPreferences("hjsdgfhjk89", Context.MODE_PRIVATE).getString("g_id", null);
        assertFalse(raw.contains("ad-id-1"));
        // A second provider reads the same value back, so reading doesn't rely on state held by
        // the first instance.
        assertEquals("ad-id-1", new SettingsProvider(app).getApiSettings(app).getGoogleId());
        assertTrue(api.isLimitAdTracking());

        // A stored value that can't be decoded reads as null, not as the raw text.
        app.getSharedPreferences("hjsdgfhjk89", Context.MODE_PRIVATE).edit().putString("g_id", "bm90IGNpcGhlcg==").commit();
        assertNull(api.getGoogleId());

        // Resetting leaves the id as an empty string, not null, and clears both flags.
        api.edit(app).resetAdvertisingId().apply();
        assertEquals("", api.getGoogleId());
        assertFalse(api.isLimitAdTracking());
        assertFalse(api.hasAdNotifications());
    }

    @Test
    public void sequenceIdCountsUpWithinTheDay() {
        ConfigSettings config = provider.getConfigSettings(app);
        assertEquals(1, config.nextSequenceId(app));
        assertEquals(2, config.nextSequenceId(app));
        assertEquals(3, config.nextSequenceId(app));

        // The stored info is a day of year and a count. The outcome depends on whether today is
        // day 1, so the expected value is worked out at run time.
        config.edit(app).putString("ConfigurationRequest.Settings.SequenceIdInfo", "1;9", true).apply();
        int expected = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR) == 1 ? 9 : 1;
        assertEquals(expected, config.nextSequenceId(app));
    }

    @Test
    public void demographicsAreStoredAndReadBack() {
        DemographicProfile profile = new DemographicProfile();
        profile.setAge(30);
        profile.setGender(VWGender.FEMALE);
        profile.addParameter("k", "v");
        provider.getDemographicsSettings(app).edit(app).setDemographics(profile).apply();

        // Income was never set and reads back as -1.
        DemographicProfile read = provider.getDemographicsSettings(app).getDemographics();
        assertEquals(30, read.getAge());
        assertEquals(profile.getAgeRange(), read.getAgeRange());
        assertEquals(VWGender.FEMALE, read.getGender());
        assertEquals(-1, read.getIncome());
        assertEquals(Collections.singletonList(new android.support.v4.util.Pair<>("k", "v")), read.getParameters());

        // Storing null leaves a profile whose gender reads as UNKNOWN.
        provider.getDemographicsSettings(app).edit(app).setDemographics(null).apply();
        assertEquals(VWGender.UNKNOWN, provider.getDemographicsSettings(app).getDemographics().getGender());
    }

    @Test
    public void eachStoreKeepsItsTypedValues() {
        LocationEditor location = provider.getLocationSettings(app).edit(app);
        // The boolean picks one of two location slots. Only the true slot is written, so the false
        // slot has no location.
        location.setLatitude("1.5", true).setLongitude("2.5", true).setAccuracy(3f, true)
                .setTime(42L, true).setAltitudeBits(Double.doubleToLongBits(7.5), true).apply();
        LocationStore store = provider.getLocationSettings(app);
        assertTrue(store.hasLocation(true));
        assertFalse(store.hasLocation(false));
        assertEquals("2.5", store.getLongitude(true));
        assertEquals(3f, store.getAccuracy(true), 0);
        assertEquals(42L, store.getTime(true));
        assertEquals(7.5, Double.longBitsToDouble(store.getAltitudeBits(true)), 0);
        store.edit(app).clear().apply();
        assertFalse(store.hasLocation(true));

        provider.getLocationRetrySettings(app).edit(app).setCounter(4).setActive(true).apply();
        assertEquals(4, provider.getLocationRetrySettings(app).getCounter());
        assertTrue(provider.getLocationRetrySettings(app).isActive());

        // Entries are stored under generated keys, so the key is fetched from the key set.
        provider.getCoreSettings(app).edit(app).putDfpConfiguration("320x50", "{}").putVerveConfiguration("320x50", "[]").apply();
        CoreSettings core = provider.getCoreSettings(app);
        String key = core.getDfpConfigurationKeys().iterator().next();
        assertEquals("{}", core.getString(key));
        assertFalse(core.getMopubConfigurationKeys().iterator().hasNext());
        // A missing string reads as an empty string, not null.
        assertEquals("", core.getString("missing"));

        provider.getSupportSettings(app).edit(app).setSdkMode(1).apply();
        assertEquals(1, provider.getSupportSettings(app).getSdkMode());
        provider.getSessionSettings(app).edit(app).putFloat("f", 2.5f, false).putInt("i", 5, false).apply();
        assertEquals(2.5f, provider.getSessionSettings(app).getValue("f", 0f, false), 0);
        assertEquals(-1, provider.getSessionSettings(app).getValue("f", -1, true));
    }

    @Test
    public void migrationMovesOldEntriesAndPayloadStoreEmptiesPayloads() {
        // Building a provider moves entries from the old "verveapi" file into the new store and
        // empties the old file. It leaves payload files alone.
        app.getSharedPreferences("verveapi", Context.MODE_PRIVATE).edit().putString("g_id", "old").commit();
        SharedPreferences payload = app.getSharedPreferences("payload_battery_settings", Context.MODE_PRIVATE);
        payload.edit().putString("r", "x").commit();

        assertEquals("old", new SettingsProvider(app).getApiSettings(app).getGoogleId());
        assertTrue(app.getSharedPreferences("verveapi", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(payload.getAll().isEmpty());

        // Opening the payload manager's store is what empties the payload_battery_settings file.
        app.getSharedPreferences("PayloadManager.Settings", Context.MODE_PRIVATE).edit().putInt("n", 3).commit();
        assertEquals(3, new PayloadSettings(app).getValue("n", 0, true));
        assertTrue(payload.getAll().isEmpty());
    }

    /**
     * A minimal store with the payload manager's preference name and seed key, used to trigger
     * that store's start-up behaviour.
     */
    private static final class PayloadSettings extends BaseSettings<AdminEditor> {
        PayloadSettings(@NonNull Context context) {
            super(context, AdminEditor.class);
        }

        @Override
        String getPreferenceName() {
            return "PayloadManager.Settings";
        }

        @Override
        String getSeedKey() {
            return "payloadSeed";
        }
    }
}
