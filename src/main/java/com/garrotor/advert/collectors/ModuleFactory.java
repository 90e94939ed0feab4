package com.garrotor.advert.collectors;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.garrotor.advert.AsyncRunner;
import com.garrotor.advert.config.AdConfig;
import com.garrotor.advert.config.AdSdkConfig;
import com.garrotor.advert.config.ConfigLoader;
import com.garrotor.advert.config.LocationFilter;
import com.garrotor.advert.config.SessionsConfig;

/**
 * Makes the collector of each job type with its filter from the SDK's current config, and starts
 * the session collector.
 */
public final class ModuleFactory extends ConfigLoader
{
	static AdConfig getConfig(Context context)
	{
		return loadConfig(context);
	}

	/**
	 * Runs the collector of a job type once; false for an unknown type or when nothing was stored.
	 */
	public static boolean collect(Context context, int type, long sessionID)
	{
		BaseCollector<?> collector = create(context, type, sessionID, loadConfig(context).getAdSdk());

		return collector != null && collector.collect();
	}

	/**
	 * The collecting interval of a job type, or -1 when the type is unknown or its filter is off.
	 */
	public static long getInterval(Context context, int type)
	{
		AdConfig config = loadConfig(context);
		BaseCollector<?> collector = create(context, type, 0, config.getAdSdk());

		return collector != null && collector.filter.getEnabled() ? collector.getInterval(config) : -1;
	}

	/**
	 * Collects the location payload off the calling thread.
	 */
	public static void schedule(final Context context, final long timestamp, final LocationFilter filter)
	{
		new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
			@Override
			public void run(Void v) {
				new LocationCollector(context, timestamp, filter).collect();
			}
		});
	}

	/**
	 * Reports the session that an earlier process left open, then times the application's visible
	 * sessions: one starts when its first activity starts (its id the start time in seconds) and
	 * is collected when its last activity stops. These run in turn on the SDK's worker.
	 */
	public static void startSessions(final Application application)
	{
		final SessionsConfig filter = loadConfig(application).getAdSdk().sessionsConfig;
		final SessionCollector sessions = new SessionCollector(application, filter);
		final AsyncRunner worker = new AsyncRunner();

		worker.execute(new AsyncRunner.RunnerCallback<Void>() {
			@Override
			public void run(Void v) {
				new SessionCollector(application, filter).end();
			}
		});
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			private int started;

			@Override
			public void onActivityStarted(Activity activity) {
				if(started++ == 0) {
					final long sessionID = System.currentTimeMillis() / 1000;
					worker.execute(new AsyncRunner.RunnerCallback<Void>() {
						@Override
						public void run(Void v) {
							sessions.startSession(sessionID);
						}
					});
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if(--started == 0) {
					worker.execute(new AsyncRunner.RunnerCallback<Void>() {
						@Override
						public void run(Void v) {
							sessions.collect();
						}
					});
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	private static BaseCollector<?> create(Context context, int type, long sessionID, AdSdkConfig config)
	{
		switch(type)
		{
			case 2000: return new BatteryCollector(context, sessionID, config.batteryConfig);
			case 2001: return new DeviceCollector(context, sessionID, config.deviceConfig);
			case 2002: return new SettingsCollector(context, sessionID, config.settingsConfig);
			case 2003: return new HeadingCollector(context, 0, sessionID, config.headingConfig);
			case 2004: return new ProcessesCollector(context, sessionID, config.processesConfig);
			case 2005: return new DemographicsCollector(context, sessionID, config.demographicsConfig);
			case 2006: return new AppDetailsCollector(context, sessionID, config.applicationDetailsConfig);
			case 2007: return new IntegrationDetailsCollector(context, sessionID, config.integrationDetailsConfig);
			default: return null;
		}
	}
}
