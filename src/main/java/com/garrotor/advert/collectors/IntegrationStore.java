/*
 * Persists ad network configurations for four networks as JSON strings in the core settings
 * reached through ReportRegistry's factory, and reads them back as typed configuration objects.
 * The save methods hand their work to an AsyncRunner and return before anything is written, so a
 * read right after a save may not see it. The get methods run on the caller's thread and build a
 * new list on each call. Each saved record also carries a lastActiveTimestamp in whole seconds.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.util.Pair;

import com.garrotor.advert.AsyncRunner;
import com.garrotor.advert.d.CoreSettings;
import com.garrotor.advert.d.ExtendedFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores integration details
 */
public class IntegrationStore
{
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile IntegrationStore instance = null;

    /**
     * Singleton
     */
    public static IntegrationStore getInstance()
    {
        // The unlocked first check keeps the common path free of locking. The second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null)
            synchronized (IntegrationStore.class)
            {
                if (instance == null)
                    instance = new IntegrationStore();
            }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the store.
     */
    private IntegrationStore()
    {
    }

    /**
     * Stores DFP third party network
     */
    public void saveDfpConfiguration(@NonNull final Context context, final String parameter, final String label, final String className, final String size)
    {
        // The write runs asynchronously and this method returns at once; no result or error is
        // reported back to the caller.
        new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
            @Override
            public void run(Void aVoid) {
                final ExtendedFactory factory = ReportRegistry.getFactory(context);
                // With no registered factory the configuration is dropped silently.
                if (null == factory)
                {
                    return;
                }
                final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

                try {

                    JSONObject config = new JSONObject();
                    config.put("parameter", parameter);
                    config.put("label", label);
                    config.put("className", className);
                    config.put("size", size);
                    // Seconds since the epoch as text; 1,234,567,890 ms becomes "1234567".
                    config.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis()/1000));

                    // The size value is passed as the key argument of the settings editor for this
                    // network.
                    settings.edit(context).putDfpConfiguration(size, config.toString()).apply();
                }
                catch (JSONException e)
                {
                }
            }
        });
    }

    /**
     * Stores MoPub third party network
     */
    public void saveMopubConfiguration(@NonNull final Context context, final String className, final Map<String, String> data, final String size)
    {
        // Same asynchronous flow as saveDfpConfiguration, with a nested object holding the
        // caller's key/value data.
        new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
            @Override
            public void run(Void aVoid) {
                final ExtendedFactory factory = ReportRegistry.getFactory(context);
                if (null == factory)
                {
                    return;
                }
                final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

                try {

                    JSONObject config = new JSONObject();
                    config.put("className", className);

                    JSONObject dataJson = new JSONObject();
                    // Each map entry becomes a string member of a nested "data" object, which
                    // getMopubConfigurations flattens back into pairs.
                    for (Map.Entry<String, String> entry : data.entrySet())
                    {
                        dataJson.put(entry.getKey(), entry.getValue());
                    }
                    config.put("data", dataJson);

                    config.put("size", size);
                    config.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis()/1000));

                    settings.edit(context).putMopubConfiguration(size, config.toString()).apply();
                }
                catch (JSONException e)
                {
                }
            }
        });
    }

    /**
     * Stores AppNexus third party network
     */
    public void saveAppNexusConfiguration(@NonNull final Context context, final String className, final String networkId, final String networkParameter, final String size)
    {
        // Same asynchronous flow as the other saves. The network ID is stored under "networkID",
        // the key getAppNexusConfigurations reads back.
        new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
            @Override
            public void run(Void aVoid) {
                final ExtendedFactory factory = ReportRegistry.getFactory(context);
                if (null == factory)
                {
                    return;
                }
                final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

                try {

                    JSONObject config = new JSONObject();
                    config.put("className", className);
                    config.put("networkID", networkId);
                    config.put("networkParameter", networkParameter);
                    config.put("size", size);
                    config.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis()/1000));

                    settings.edit(context).putAppNexusConfiguration(size, config.toString()).apply();
                }
                catch (JSONException e)
                {
                }
            }
        });
    }

    /**
     * Stores Verve ad server configuration
     */
    public void saveVerveConfiguration(@NonNull final Context context, final String type, final String keyword, final String size)
    {
        // Same asynchronous flow as the other saves, storing type, size and keyword.
        new AsyncRunner().execute(new AsyncRunner.RunnerCallback<Void>() {
            @Override
            public void run(Void aVoid) {
                final ExtendedFactory factory = ReportRegistry.getFactory(context);
                if (null == factory)
                {
                    return;
                }
                final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

                try {

                    JSONObject config = new JSONObject();
                    config.put("type", type);
                    config.put("size", size);
                    config.put("keyword", keyword);
                    config.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis()/1000));

                    settings.edit(context).putVerveConfiguration(size, config.toString()).apply();
                }
                catch (JSONException e)
                {
                }
            }
        });
    }

    /**
     * Synchronous read that rebuilds one DfpConfiguration per stored record; it returns an empty
     * list when no factory is registered.
     */
    @WorkerThread
    List<DfpConfiguration> getDfpConfigurations(@NonNull Context context)
    {
        List<DfpConfiguration> configurations = new ArrayList<>();
        final ExtendedFactory factory = ReportRegistry.getFactory(context);
        if (null == factory)
        {
            return configurations;
        }
        final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

        // Each key listed for this network is read and parsed on its own.
        for (String key : settings.getDfpConfigurationKeys())
        {
            try
            {
                String json = settings.getString(key);
                // An empty string holds nothing to parse and is skipped.
                if (json.length() > 0)
                {
                    // Malformed JSON or a missing member throws JSONException, which drops only
                    // this entry; the loop goes on with the next key.
                    JSONObject config = new JSONObject(json);
                    // Members are read under the names saveDfpConfiguration wrote them with and
                    // passed in the constructor's order: label, parameter, class name, size,
                    // timestamp.
                    configurations.add(new DfpConfiguration(
                                config.getString("label"),
                                config.getString("parameter"),
                                config.getString("className"),
                                config.getString("size"),
                                config.getString("lastActiveTimestamp")));
                }
            }
            catch (JSONException ignored)
            {
            }
        }
        return configurations;
    }

    /**
     * Same per-key parsing as getDfpConfigurations, plus unpacking of the nested data object.
     */
    @WorkerThread
    List<MopubConfiguration> getMopubConfigurations(@NonNull Context context)
    {
        List<MopubConfiguration> configurations = new ArrayList<>();
        final ExtendedFactory factory = ReportRegistry.getFactory(context);
        if (null == factory)
        {
            return configurations;
        }
        final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

        for (String key : settings.getMopubConfigurationKeys())
        {
            try
            {
                String json = settings.getString(key);
                if (json.length() > 0)
                {
                    JSONObject config = new JSONObject(json);
                    // A record without a "data" object throws here and is skipped like any other
                    // malformed entry.
                    final JSONObject dataJson = config.getJSONObject("data");

                    List<Pair<String, String>> data = new ArrayList<>();
                    // Each member becomes one pair, read as a string via getString, in the key
                    // order of the parsed JSONObject.
                    for (Iterator<String> iter = dataJson.keys(); iter.hasNext();)
                    {
                        String dataKey = iter.next();
                        String dataValue = dataJson.getString(dataKey);
                        data.add(new Pair<>(dataKey, dataValue));
                    }

                    configurations.add(new MopubConfiguration(
                            config.getString("className"),
                            config.getString("size"),
                            data,
                            config.getString("lastActiveTimestamp")));
                }
            }
            catch (JSONException ignored)
            {
            }
        }
        return configurations;
    }

    /**
     * Same per-key parsing as getDfpConfigurations, for this network's keys.
     */
    @WorkerThread
    List<AppNexusConfiguration> getAppNexusConfigurations(@NonNull Context context)
    {
        List<AppNexusConfiguration> configurations = new ArrayList<>();
        final ExtendedFactory factory = ReportRegistry.getFactory(context);
        if (null == factory)
        {
            return configurations;
        }
        final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

        for (String key : settings.getAppNexusConfigurationKeys())
        {
            try
            {
                String json = settings.getString(key);
                if (json.length() > 0)
                {
                    JSONObject config = new JSONObject(json);
                    // The constructor takes network ID and network parameter first, then class
                    // name, size and timestamp.
                    configurations.add(new AppNexusConfiguration(
                            config.getString("networkID"),
                            config.getString("networkParameter"),
                            config.getString("className"),
                            config.getString("size"),
                            config.getString("lastActiveTimestamp")));
                }
            }
            catch (JSONException ignored)
            {
            }
        }
        return configurations;
    }

    /**
     * Same per-key parsing as getDfpConfigurations, for this network's keys.
     */
    @WorkerThread
    List<VerveConfiguration> getVerveConfigurations(@NonNull Context context)
    {
        List<VerveConfiguration> configurations = new ArrayList<>();
        final ExtendedFactory factory = ReportRegistry.getFactory(context);
        if (null == factory)
        {
            return configurations;
        }
        final CoreSettings settings = factory.getCoreSettings(context); // get core (internal) settings

        for (String key : settings.getVerveConfigurationKeys())
        {
            try
            {
                String json = settings.getString(key);
                if (json.length() > 0)
                {
                    JSONObject config = new JSONObject(json);
                    // Arguments are passed keyword first, then type, size and timestamp.
                    configurations.add(new VerveConfiguration(
                            config.getString("keyword"),
                            config.getString("type"),
                            config.getString("size"),
                            config.getString("lastActiveTimestamp")));
                }
            }
            catch (JSONException ignored)
            {
            }
        }
        return configurations;
    }
}
