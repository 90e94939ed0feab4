/*
 * Turns a comma-separated key=value config string into the SDK's delivery settings and ten
 * per-profile filter objects. ConfigBase's constructor calls load. load first lets
 * DeviceAwakeConfig read keep_device_awake with a default of true, then runs parseFilters to cut
 * the include and exclude lists out of the string, then reads each scalar key through ConfigParser
 * with its fallback. The enabled flag combines two things: the "enabled" key, whose default is
 * whether every device country code is in the getExcludedCountryCodes set, and a check that the
 * exclude list does not name "all". When enabled is false, every sub-config is built with its
 * no-argument constructor. getComponent looks a sub-config up by class.
 */
package com.garrotor.advert.config;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.garrotor.advert.internal.AdUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AdSdkConfig extends DeviceAwakeConfig {

	/**
	 * Fallback base URL used when the endpoint key resolves to an empty value; it already ends
	 * with a slash. Because it is static and non-final, a change applies to every instance loaded
	 * afterwards.
	 */
	static String defaultEndpoint = "https://collector.example/";

	private boolean enabled;
	private String endpoint;
	private long deliveryInterval;
	private long deliveryRetryInterval;
	private int maxAttempts;
	private long maxPayloadSize;
	private long backgroundDelay;
	/**
	 * Set to 0 only when the compression value is exactly "none", matched case-sensitively; any
	 * other value, or no value, gives 1.
	 */
	@IntRange(from = 0, to = 1)
	private int compressionMode;
	private boolean proxyData;
	private boolean alarmManagerEnabled;
	private boolean jobSchedulerEnabled;

	/**
	 * Built at the end of load from the include and exclude lists; transient keeps them out of
	 * Java serialization, yet equals and hashCode still compare them.
	 */
	public transient BatteryConfig batteryConfig;
	public transient LocationFilter locationConfig;
	public transient HeadingFilter headingConfig;
	public transient SettingsFilter settingsConfig;
	public transient DeviceFilter deviceConfig;
	public transient DemographicsFilter demographicsConfig;
	public transient ProcessesFilter processesConfig;
	public transient IntegrationFilter integrationDetailsConfig;
	public transient ApplicationDetailsConfig applicationDetailsConfig;
	public transient SessionsConfig sessionsConfig;

	/**
	 * Raw filter text cut out of the config by parseFilters. After load neither field is null, and
	 * "N/A" marks an empty filter, which load turns into a null list.
	 */
	private String includeFilter;
	private String excludeFilter;

	@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
	public AdSdkConfig(String config) {
		super(config);
	}

	@Override
	void load(String config) {
		// By default, device must be kept awake
		keepDeviceAwakeDefault = true;
		// The default must be set before super.load, because DeviceAwakeConfig.load reads
		// keepDeviceAwakeDefault when it looks up keep_device_awake.
		super.load(config);

		// Fills includeFilter and excludeFilter, which the list splitting below depends on.
		parseFilters(config);

		// Parse include/exclude filters
		List<String> includeList = null;
		if (!TextUtils.isEmpty(includeFilter) && !"N/A".equalsIgnoreCase(includeFilter)) {
			// Splits on commas with any surrounding whitespace, so "battery , location" gives
			// [battery, location].
			includeList = Arrays.asList(includeFilter.split("\\s*,\\s*"));
		}
		boolean isEnabled = true;
		List<String> excludeList = null;
		if (!TextUtils.isEmpty(excludeFilter) && !"N/A".equalsIgnoreCase(excludeFilter)) {
			excludeList = Arrays.asList(excludeFilter.split("\\s*,\\s*"));
			// Only an element exactly equal to "all" switches the SDK off: "exclude=all,heading"
			// gives isEnabled false, while "ALL" does not.
			isEnabled = !excludeList.contains("all");
		}

		// Global switch
		enabled = ConfigParser.getBoolean(config, "enabled", isAllCountriesExcluded()) && isEnabled;

		// Backend server endpoint
		endpoint = AdUtils.resolveUrl(ConfigParser.lookupValue(config, "endpoint", false, true));
		// A null or empty resolved endpoint falls back to defaultEndpoint, so endpoint is never
		// empty when the slash check below runs.
		if (TextUtils.isEmpty(endpoint)) {
			endpoint = defaultEndpoint;
		}
		if (endpoint.charAt(endpoint.length() - 1) != '/') {
			endpoint += "/";
		}

		// Delivery interval
		deliveryInterval = ConfigParser.getDuration(config, "delivery_interval", 21600000L);

		// Delivery retry interval
		deliveryRetryInterval = ConfigParser.getDuration(config, "delivery_retry_interval", 7200000L);

		// Max delivery attempts
		maxAttempts = Math.abs(ConfigParser.parseInt(ConfigParser.lookupValue(config, "max_attempts", false, true), 25));

		// Max allowed payload size
		maxPayloadSize = ConfigParser.getDuration(config, "max_payload_size", 1000000L, 1000L);

		// Delay in background
		backgroundDelay = ConfigParser.getDuration(config, "background_delay", 30000L);

		// Parsing compression setting (0: none, 1: compressed)
		compressionMode = "none".equals(ConfigParser.lookupValue(config, "compression", false, true)) ? 0 : 1;

		// Checks for proxy data mode
		proxyData = ConfigParser.getBoolean(config, "proxy_data", false);

		// Checks for alarm manager option
		alarmManagerEnabled = ConfigParser.getBoolean(config, "alarm_manager", true);

		// Checks for JobScheduler option
		jobSchedulerEnabled = ConfigParser.getBoolean(config, "job_scheduler", true);

		// Sub-configs
		batteryConfig = enabled ? new BatteryConfig(includeList, excludeList) : new BatteryConfig();
		// Each sub-config, like batteryConfig above, gets the same include and exclude lists, and
		// either list may be null when its filter was "N/A". When enabled is false, the
		// no-argument constructor is used for all of them.
		locationConfig = enabled ? new LocationFilter(includeList, excludeList) : new LocationFilter();
		headingConfig = enabled ? new HeadingFilter(includeList, excludeList) : new HeadingFilter();
		settingsConfig = enabled ? new SettingsFilter(includeList, excludeList) : new SettingsFilter();
		deviceConfig = enabled ? new DeviceFilter(includeList, excludeList) : new DeviceFilter();
		demographicsConfig = enabled ? new DemographicsFilter(includeList, excludeList) : new DemographicsFilter();
		processesConfig = enabled ? new ProcessesFilter(includeList, excludeList) : new ProcessesFilter();
		sessionsConfig = enabled ? new SessionsConfig(includeList, excludeList) : new SessionsConfig();
		applicationDetailsConfig = enabled ? new ApplicationDetailsConfig(includeList, excludeList) : new ApplicationDetailsConfig();
		integrationDetailsConfig = enabled ? new IntegrationFilter(includeList, excludeList) : new IntegrationFilter();
	}

	@VisibleForTesting
	String[] getExcludedCountryCodes() {
		// Each territory appears in three forms (two-letter, three-letter and numeric), so a match
		// works whichever form AdUtils.getCountryCodes returns. Entries are upper case to match
		// the upper-cased lookup.
		return new String[] {
				"US","USA","840", // USA.
				"VI","VIR","850", // Virgin Islands (USA).
				"PR","PRI","630", // Puerto Rico (USA).
				"UM","UMI","581", // United States Minor Outlying Islands.
				"AS","ASM","016", // American Samoa (USA).
				"GU","GUM","316", // Guam (USA).
				"MP","MNP","580"};// Northern Mariana Islands (USA)
	}

	/**
	 * Returns true only when every code from AdUtils.getCountryCodes, upper-cased with Locale.US,
	 * is in the list: ["us", "usa"] gives true, while any single unlisted code gives false at
	 * once. An empty code list also gives true, since the loop never runs.
	 */
	private boolean isAllCountriesExcluded() {
		List<String> countryList = AdUtils.getCountryCodes();
		List<String> invalidList = Arrays.asList(getExcludedCountryCodes());
		for (String country : countryList) {
			if (!invalidList.contains(country.toUpperCase(Locale.US))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks the fields in a fixed order and returns the first one that is an instance of clazz,
	 * so a shared supertype such as ProfileFilter.class yields batteryConfig. A null field never
	 * matches, and no match returns null. The cast to T is unchecked, so a mismatched T fails at
	 * the caller with ClassCastException.
	 */
	public <T extends ProfileFilter> T getComponent(@NonNull Class<?> clazz) {
		if (clazz.isInstance(batteryConfig)) {
			return (T) batteryConfig;
		} else if (clazz.isInstance(locationConfig)) {
			return (T) locationConfig;
		} else if (clazz.isInstance(headingConfig)) {
			return (T) headingConfig;
		} else if (clazz.isInstance(settingsConfig)) {
			return (T) settingsConfig;
		} else if (clazz.isInstance(deviceConfig)) {
			return (T) deviceConfig;
		} else if (clazz.isInstance(demographicsConfig)) {
			return (T) demographicsConfig;
		} else if (clazz.isInstance(processesConfig)) {
			return (T) processesConfig;
		} else if (clazz.isInstance(integrationDetailsConfig)) {
			return (T) integrationDetailsConfig;
		} else if (clazz.isInstance(applicationDetailsConfig)) {
			return (T) applicationDetailsConfig;
		} else if (clazz.isInstance(sessionsConfig)) {
			return (T) sessionsConfig;
		} else {
			return null;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public long getDeliveryInterval() {
		return deliveryInterval;
	}

	public long getDeliveryRetryInterval() {
		return deliveryRetryInterval;
	}

	public int getMaxAttempts() {
		return maxAttempts;
	}

	public long getMaxPayloadSize() {
		return maxPayloadSize;
	}

	public long getBackgroundDelay() {
		return backgroundDelay;
	}

	public int getCompressionMode() {
		return compressionMode;
	}

	public boolean isProxyData() {
		return proxyData;
	}

	public boolean isAlarmManagerEnabled() {
		return alarmManagerEnabled;
	}

	public boolean isJobSchedulerEnabled() {
		return jobSchedulerEnabled;
	}

	/**
	 * Removes every space, strips the known scalar keys with removeParameter, and takes whatever
	 * follows include= and exclude= as filter text. For example, "endpoint=x,
	 * include=battery,location, exclude=heading" becomes
	 * "include=battery,location,exclude=heading". Here include is at index 0 and exclude at 25, so
	 * includeFilter is substring(8, 25) = "battery,location,", trimmed to "battery,location", and
	 * excludeFilter is "heading".
	 */
	private void parseFilters(String config) {
		includeFilter = null;
		excludeFilter = null;
		if (!TextUtils.isEmpty(config)) {
			// Only space characters are removed, so keys and values match regardless of spacing
			// around commas and equals signs.
			String filterString = config.replace(" ", "");
			filterString = removeParameter(filterString, "endpoint");
			filterString = removeParameter(filterString, "delivery_interval");
			filterString = removeParameter(filterString, "delivery_retry_interval");
			filterString = removeParameter(filterString, "max_attempts");
			filterString = removeParameter(filterString, "max_payload_size");
			filterString = removeParameter(filterString, "background_delay");
			filterString = removeParameter(filterString, "compression");
			filterString = removeParameter(filterString, "proxy_data");
			filterString = removeParameter(filterString, "alarm_manager");
			filterString = removeParameter(filterString, "job_scheduler");
			filterString = removeParameter(filterString, "keep_device_awake");
			int includeIndex = filterString.indexOf("include=");
			int excludeIndex = filterString.indexOf("exclude=");
			// When both keys are present, the later one runs to the end of the string and the
			// earlier one stops where the later one begins.
			if (includeIndex > -1 && excludeIndex > -1) {
				if (includeIndex > excludeIndex) {
					includeFilter = filterString.substring(includeIndex + 8);
					excludeFilter = filterString.substring(excludeIndex + 8, includeIndex);
				} else {
					includeFilter = filterString.substring(includeIndex + 8, excludeIndex);
					excludeFilter = filterString.substring(excludeIndex + 8);
				}
			} else if (includeIndex > -1) {
				includeFilter = filterString.substring(includeIndex + 8);
			} else if (excludeIndex > -1) {
				excludeFilter = filterString.substring(excludeIndex + 8);
			}
			// Without any exclude= key, the default exclusion is "heading". An exclude= with
			// nothing after it ends up as "N/A" instead, so heading is then not excluded.
			if (excludeIndex == -1) {
				excludeFilter = "heading";
			}
			// Drops a single trailing comma left over from the cut.
			if (!TextUtils.isEmpty(includeFilter) && includeFilter.charAt(includeFilter.length() - 1) == ',') {
				includeFilter = includeFilter.substring(0, includeFilter.length() - 1);
			}
			if (!TextUtils.isEmpty(excludeFilter) && excludeFilter.charAt(excludeFilter.length() - 1) == ',') {
				excludeFilter = excludeFilter.substring(0, excludeFilter.length() - 1);
			}
		} else {
			excludeFilter = "heading"; // heading is excluded by default
		}
		// "N/A" stands for an empty filter; load checks for it case-insensitively and then leaves
		// the list null.
		if (TextUtils.isEmpty(includeFilter)) {
			includeFilter = "N/A";
		}
		if (TextUtils.isEmpty(excludeFilter)) {
			excludeFilter = "N/A";
		}
	}

	/**
	 * Removes the first "key=" occurrence up to and including its following comma, or to the end
	 * if no comma follows, then drops one trailing comma. "a=1,endpoint=x,b=2" gives "a=1,b=2";
	 * "a=1,endpoint=x" gives "a=1," and then "a=1". The match is on plain text, so key= is also
	 * found inside a longer key ending with the same text. A string without key= is returned
	 * unchanged.
	 */
	String removeParameter(String config, String key) {
		int startIndex = config.indexOf(key + "=");
		if (startIndex > -1) {
			int endIndex = config.indexOf(",", startIndex);
			if (endIndex > -1) {
				config = (startIndex > 0 ? config.substring(0, startIndex) : "") + config.substring(endIndex + 1);
			} else {
				config = config.substring(0, startIndex);
			}
			if (!TextUtils.isEmpty(config) && config.charAt(config.length() - 1) == ',') {
				config = config.substring(0, config.length() - 1);
			}
		}
		return config;
	}

	/**
	 * The getClass comparison means a subclass instance is never equal. super.equals covers
	 * keepDeviceAwake; then every field here is compared, with nullable ones checked null-safely.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		AdSdkConfig that = (AdSdkConfig) o;

		if (deliveryInterval != that.deliveryInterval) return false;
		if (deliveryRetryInterval != that.deliveryRetryInterval) return false;
		if (maxAttempts != that.maxAttempts) return false;
		if (maxPayloadSize != that.maxPayloadSize) return false;
		if (backgroundDelay != that.backgroundDelay) return false;
		if (compressionMode != that.compressionMode) return false;
		if (proxyData != that.proxyData) return false;
		if (alarmManagerEnabled != that.alarmManagerEnabled) return false;
		if (jobSchedulerEnabled != that.jobSchedulerEnabled) return false;
		if (enabled != that.enabled) return false;
		if (includeFilter != null ? !includeFilter.equals(that.includeFilter) : that.includeFilter != null)
			return false;
		if (excludeFilter != null ? !excludeFilter.equals(that.excludeFilter) : that.excludeFilter != null)
			return false;
		if (endpoint != null ? !endpoint.equals(that.endpoint) : that.endpoint != null) return false;
		if (batteryConfig != null ? !batteryConfig.equals(that.batteryConfig) : that.batteryConfig != null)
			return false;
		if (locationConfig != null ? !locationConfig.equals(that.locationConfig) : that.locationConfig != null)
			return false;
		if (headingConfig != null ? !headingConfig.equals(that.headingConfig) : that.headingConfig != null)
			return false;
		if (settingsConfig != null ? !settingsConfig.equals(that.settingsConfig) : that.settingsConfig != null) return false;
		if (deviceConfig != null ? !deviceConfig.equals(that.deviceConfig) : that.deviceConfig != null)
			return false;
		if (demographicsConfig != null ? !demographicsConfig.equals(that.demographicsConfig) : that.demographicsConfig != null)
			return false;
		if (processesConfig != null ? !processesConfig.equals(that.processesConfig) : that.processesConfig != null)
			return false;
		if (integrationDetailsConfig != null ? !integrationDetailsConfig.equals(that.integrationDetailsConfig) : that.integrationDetailsConfig != null)
			return false;
		if (applicationDetailsConfig != null ? !applicationDetailsConfig.equals(that.applicationDetailsConfig) : that.applicationDetailsConfig != null)
			return false;
		return sessionsConfig != null ? sessionsConfig.equals(that.sessionsConfig) : that.sessionsConfig == null;

	}

	/**
	 * Combines the same fields that equals compares, multiplying by 31 at each step; longs are
	 * folded by XOR-ing their high and low 32 bits.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (includeFilter != null ? includeFilter.hashCode() : 0);
		result = 31 * result + (excludeFilter != null ? excludeFilter.hashCode() : 0);
		result = 31 * result + (endpoint != null ? endpoint.hashCode() : 0);
		result = 31 * result + (int) (deliveryInterval ^ (deliveryInterval >>> 32));
		result = 31 * result + (int) (deliveryRetryInterval ^ (deliveryRetryInterval >>> 32));
		result = 31 * result + maxAttempts;
		result = 31 * result + (int) (maxPayloadSize ^ (maxPayloadSize >>> 32));
		result = 31 * result + (int) (backgroundDelay ^ (backgroundDelay >>> 32));
		result = 31 * result + compressionMode;
		result = 31 * result + (proxyData ? 1 : 0);
		result = 31 * result + (alarmManagerEnabled ? 1 : 0);
		result = 31 * result + (jobSchedulerEnabled ? 1 : 0);
		result = 31 * result + (enabled ? 1 : 0);
		result = 31 * result + (batteryConfig != null ? batteryConfig.hashCode() : 0);
		result = 31 * result + (locationConfig != null ? locationConfig.hashCode() : 0);
		result = 31 * result + (headingConfig != null ? headingConfig.hashCode() : 0);
		result = 31 * result + (settingsConfig != null ? settingsConfig.hashCode() : 0);
		result = 31 * result + (deviceConfig != null ? deviceConfig.hashCode() : 0);
		result = 31 * result + (demographicsConfig != null ? demographicsConfig.hashCode() : 0);
		result = 31 * result + (processesConfig != null ? processesConfig.hashCode() : 0);
		result = 31 * result + (applicationDetailsConfig != null ? applicationDetailsConfig.hashCode() : 0);
		result = 31 * result + (integrationDetailsConfig != null ? integrationDetailsConfig.hashCode() : 0);
		result = 31 * result + (sessionsConfig != null ? sessionsConfig.hashCode() : 0);
		return result;
	}
}
