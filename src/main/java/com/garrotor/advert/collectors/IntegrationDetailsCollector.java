/*
 * Reports every ad network configuration saved in IntegrationStore as one IntegrationData, grouped
 * by network. The filter is not consulted, so every stored entry that parses is included. The
 * static lock is shared by all instances, and the other overrides return fixed values for name,
 * type code, settings classes and key seed.
 */
package com.garrotor.advert.collectors;

import android.content.Context;

import com.garrotor.advert.config.IntegrationDetailsIntervalSetting;
import com.garrotor.advert.config.IntegrationFilter;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Collects third party integration details
 */
public class IntegrationDetailsCollector extends BaseCollector<IntegrationFilter>
{
    private final static ReentrantLock lock = new ReentrantLock();

    /**
     * Constructor
     */
    IntegrationDetailsCollector() {
        super();
    }

    /**
     * Constructor
     */
    IntegrationDetailsCollector(Context context, long sessionID, IntegrationFilter filter) {
        super(context, sessionID, filter);
    }

    @Override
    protected Report createReport() {
    	IntegrationData data = new IntegrationData(sessionID);

    	// These store getters are marked @WorkerThread and read settings synchronously, so
    	// createReport is expected to run off the main thread. Each getter returns an empty list
    	// when no factory is registered.
    	data.dfpConfigurations = IntegrationStore.getInstance().getDfpConfigurations(context);
        data.mopubConfigurations = IntegrationStore.getInstance().getMopubConfigurations(context);
        data.appNexusConfigurations = IntegrationStore.getInstance().getAppNexusConfigurations(context);
        data.verveConfigurations = IntegrationStore.getInstance().getVerveConfigurations(context);

		return data;
    }

    @Override
    Class getDataClass() {
        return IntegrationDetailsIntervalSetting.class;
    }

    @Override
    Class getOptionsClass() {
        return IntegrationFilter.class;
    }

    @Override
    protected ReentrantLock getLock() {
        return lock;
    }

    @Override
    String getKeySeed() {
        return "1uiowqet7U9";
    }

    @Override
    protected String getName() {
        return "integrationDetails";
    }

    @Override
    public int getTypeCode() {
        return 2007;
    }
}
