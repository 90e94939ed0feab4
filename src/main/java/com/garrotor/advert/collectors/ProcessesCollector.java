package com.garrotor.advert.collectors;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garrotor.advert.config.ProcessesFilter;
import com.garrotor.advert.config.ZeroIntervalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Collector that gathers the running services and the labels of their applications
 */
class ProcessesCollector extends BaseCollector<ProcessesFilter> {

	/**
	 * Shared by every instance so that collections of this type never overlap across instances.
	 */
	private static final ReentrantLock lock = new ReentrantLock();

	ProcessesCollector()
	{
	}

	ProcessesCollector(Context context, long sessionID, ProcessesFilter options) {
		super(context, sessionID, options);
	}

	@Override
	protected Report createReport()
	{
		ProcessListReport result = new ProcessListReport(sessionID);

		// With processes disabled the report still carries an empty list rather than null, so
		// serialisation never meets a null list.
		result.processes = filter.getProcessesListEnabled() ? listRunningServices(context) : new ArrayList<ProcessEntry>();

		return result;
	}

	@Override
	public int getTypeCode()
	{
		return 2004;
	}

	@Override
	protected String getName()
	{
		return "processes";
	}

	@Override
	Class getOptionsClass()
	{
		return ProcessesFilter.class;
	}

	@Override
	Class getDataClass()
	{
		return ZeroIntervalSetting.class;
	}

	@Override
	protected ReentrantLock getLock()
	{
		return lock;
	}

	@Override
	String getKeySeed()
	{
		return "PLACEHOLDER_PROCESSES_KEY_SEED";
	}

	private List<ProcessEntry> listRunningServices(Context context)
	{
		List<ProcessEntry> list = new ArrayList<>();

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		if(manager != null)
		{
			List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(100);

			// Only up to 100 running services are listed, as passed to getRunningServices. Each
			// entry pairs the process name with a label looked up as if that name were a package.
			for(ActivityManager.RunningServiceInfo info: runningServices)
				list.add(new ProcessEntry(info.process, getAppLabel(info.process)));
		}

		return list;
	}

	private String getAppLabel(String packageName)
	{
		// Falls back to "N/A" when the package cannot be resolved, since any lookup exception
		// returns early. An empty label also leaves "N/A".
		String result = "N/A";

		PackageManager packageManager = context.getPackageManager();

		CharSequence applicationLabel;

		try
		{
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

			applicationLabel = packageManager.getApplicationLabel(applicationInfo);
		}
		catch(Exception e)
		{
			return result;
		}

		if ( !TextUtils.isEmpty(applicationLabel))
			result = applicationLabel.toString();

		return result;
	}
}
