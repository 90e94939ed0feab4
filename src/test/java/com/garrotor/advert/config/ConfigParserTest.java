package com.garrotor.advert.config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @Test
    public void configTextBecomesTypedSettings() {
        // "15 min" is 15 × 60000 = 900000 ms. The last argument is the unit for a bare number, as
        // in "d=5" with 1000 giving 5000.
        assertEquals(900000L, ConfigParser.parseDuration("15 min", 0, 60000));
        assertEquals(7200000L, ConfigParser.getDuration("interval=2h", "interval", 0));

        // foreground=10 reads as minutes (600000 ms). A duration of 30 is capped at 15000 ms.
        // "network" maps to source 0. The unset background interval defaults to 420000 ms, seven
        // minutes.
        SevenMinuteIntervalSetting location = new SevenMinuteIntervalSetting("foreground=10, duration=30, foreground_source=network");
        assertEquals(600000L, location.getForegroundInterval());
        assertEquals(15000L, location.getDuration());
        assertEquals(0, location.getForegroundSource());
        assertEquals(420000L, location.getBackgroundInterval());

        // "15%" becomes the fraction 0.15. The interval defaults to one hour.
        BatteryThresholdConfig battery = new BatteryThresholdConfig("low_threshold=15%");
        assertEquals(0.15f, battery.getBatteryThreshold(), 1e-6);
        assertEquals(3600000L, battery.getInterval());

        // A negative max_attempts is taken as its absolute value. The endpoint gains a trailing
        // slash. compression=none is mode 0. Once something is included, sections not named in the
        // include list are off, which is why sessions is disabled here.
        AdSdkConfig sdk = new AdSdkConfig("enabled=true, endpoint=https://x.example/api, max_attempts=-3, compression=none, include=battery, exclude=heading");
        assertTrue(sdk.isEnabled());
        assertEquals("https://x.example/api/", sdk.getEndpoint());
        assertEquals(3, sdk.getMaxAttempts());
        assertEquals(0, sdk.getCompressionMode());
        assertTrue(((BatteryConfig) sdk.getComponent(BatteryConfig.class)).getEnabled());
        assertFalse(((HeadingFilter) sdk.getComponent(HeadingFilter.class)).getEnabled());
        assertFalse(((SessionsConfig) sdk.getComponent(SessionsConfig.class)).getEnabled());
    }

    @Test
    public void populateBuildsEachViewAndFindComponentReturnsItsOwnType() {
        AdConfig config = new AdConfig();
        config.settings = new ConfigSettings();
        config.settings.integrationDetails = "interval=1h";
        config.settings.applicationDetails = "interval=2h";
        config.settings.adSdk = "exclude=all";
        // populate builds every view from its settings text. Sections without text fall back to
        // defaults, such as a device interval of 86400000 ms (one day).
        config.populate();

        ConfigBase integrationDetails = config.findComponent(IntegrationDetailsIntervalSetting.class);
        assertTrue(integrationDetails instanceof IntegrationDetailsIntervalSetting);
        assertEquals(3600000L, ((IntegrationDetailsIntervalSetting) integrationDetails).getInterval());
        assertEquals(7200000L, ((ApplicationDetailsIntervalSetting) config.findComponent(ApplicationDetailsIntervalSetting.class)).getInterval());
        assertEquals(86400000L, ((DeviceIntervalSetting) config.findComponent(DeviceIntervalSetting.class)).getInterval());
        assertSame(config.getLocation(), config.findComponent(LocationConfig.class));
        // findComponent returns null for a type that populate never built.
        assertNull(config.findComponent(CacheSetting.class));
        assertFalse(config.getAdSdk().isEnabled());
        assertEquals(new AdConfigBuilder().build(), new AdConfigBuilder().build());

        // Equal configs from differently written settings hash alike.
        ConfigSettings unknownKey = new ConfigSettings();
        unknownKey.developer = "colour=red";
        // An unrecognised key in a settings text is ignored, so the config equals and hashes like
        // the default.
        assertEquals(new AdConfigBuilder().build(), new AdConfigBuilder().build(unknownKey));
        assertEquals(new AdConfigBuilder().build().hashCode(), new AdConfigBuilder().build(unknownKey).hashCode());
    }

    @Test
    public void looseBooleansAndPairLookup() {
        // A signed number is true unless it is zero. "Yes" is true. An unknown word like "nah" is
        // false whatever the default. Only an empty string returns the default.
        assertTrue(ConfigParser.parseBoolean("-05", false));
        assertFalse(ConfigParser.parseBoolean("+00", true));
        assertTrue(ConfigParser.parseBoolean("Yes", false));
        assertFalse(ConfigParser.parseBoolean("nah", true));
        assertTrue(ConfigParser.parseBoolean("", true));

        // The first matching pair wins. A value containing a second "=" yields null. Key matching
        // is case-sensitive unless the last flag is set.
        assertEquals("1", ConfigParser.lookupValue("a = 1 , a=2", "a", false, false));
        assertNull(ConfigParser.lookupValue("a=b=c", "a", false, false));
        assertNull(ConfigParser.lookupValue("A=1", "a", false, false));
        assertEquals("1", ConfigParser.lookupValue("A=1", "a", false, true));
        // getFirstPart returns the text before "_" in lower case. getSecondPart returns the rest.
        assertEquals("on", ConfigParser.getFirstPart("x=ON_http://h", "x"));
        assertEquals("http://h", ConfigParser.getSecondPart("x=ON_http://h", "x"));
        assertEquals(5000L, ConfigParser.getDuration("d=5", "d", 1, 1000));
        assertEquals(3L, ConfigParser.getDuration("d=fortnight", "d", 3));
        // Spaces and the trailing "k" are dropped, so "-1 5k" reads as -15. A decimal such as
        // "1.5" is rejected and the default comes back.
        assertEquals(-15L, ConfigParser.getNumber("n=-1 5k", "n", 0));
        assertEquals(7L, ConfigParser.getNumber("n=1.5", "n", 7));

        // Keys in capitals are found whatever the device's language.
        Locale locale = Locale.getDefault();
        // Under a Turkish locale, lower-casing "LIMIT" yields a dotless i, so a locale-dependent
        // comparison would miss "limit".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertTrue(ConfigParser.getBoolean("LIMIT=1", "limit", false));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void jsonValidationFillsTheResult() throws Exception {
        ValidationResult bad = new ValidationResult();
        // Unparseable JSON gives null and adds exactly one error.
        assertNull(ConfigParser.parseJson("{bad", bad));
        assertEquals(1, bad.errors.size());
        assertFalse(bad.isValid());

        ValidationResult result = new ValidationResult();
        String text = "{\"status\":1,\"status\":2,\"name\":\"x\",\"name2\":{\"name\":1,\"odd\":2}}";
        // "name" is reported even though it appears once at the top and once inside name2, so keys
        // are counted across nesting levels.
        ConfigParser.checkDuplicateKeys(text, Arrays.asList("status", "name"), result);
        assertEquals(Collections.singletonList("Multiple entries of object status"), result.errors);
        assertEquals(Collections.singletonList("Multiple entries of property name"), result.warnings);

        result = new ValidationResult();
        JSONObject json = new JSONObject("{\"configs\":{\"version\":\"\",\"odd\":1},\"extra\":2}");
        // A null parent name gives the "Root is missing" wording.
        assertNull(ConfigParser.getRequiredObject(json, null, "status", result));
        // A missing int comes back as Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, ConfigParser.getRequiredInt(json, "root", "status", result));
        JSONObject configs = ConfigParser.getRequiredObject(json, "root", "configs", result);
        assertNotNull(configs);
        // An empty string is returned as-is but still counts as missing.
        assertEquals("", ConfigParser.getRequiredString(configs, "configs", "version", result));
        assertEquals(Arrays.asList("Root is missing an required Object: status",
                "Object \"root\" is missing a required property: \"status\".",
                "Object \"configs\" is missing a required property: \"version\"."), result.errors);

        // Unknown keys are grouped by object name, with the top level under "root". The allowed
        // list applies at every level.
        ConfigParser.findUnknownKeys(json, null, Arrays.asList("configs", "version"), result);
        assertEquals(Collections.singletonList("extra"), result.unknownKeys.get("root"));
        assertEquals(Collections.singletonList("odd"), result.unknownKeys.get("configs"));

        ConfigParser.validateKeyValue("a=1, b=2", "ok", result);
        assertTrue(result.warnings.isEmpty());
        // Only text that isn't in key=value form draws a warning.
        ConfigParser.validateKeyValue("junk", "location", result);
        assertEquals(Collections.singletonList("Invalid value specified for property: \"location\""), result.warnings);
    }

    @Test
    public void loadConfigReadsTheSdkConfig() {
        AdConfig config = ConfigLoader.loadConfig(RuntimeEnvironment.getApplication());
        assertNotNull(config.getLocation());
        // loadConfig caches its result, so a second call returns the same instance.
        assertSame(config, ConfigLoader.loadConfig(RuntimeEnvironment.getApplication()));
    }
}
