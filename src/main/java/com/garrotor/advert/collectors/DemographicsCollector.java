/*
 * Builds an AudienceReport from the demographic profile the SDK holds, copying only the attributes
 * the DemographicsFilter enables. A missing profile, or one that is not adult, yields a report
 * with no attributes filled in. The remaining overrides return fixed values for this collector's
 * name, type code, settings classes and key seed.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.config.DemographicsIntervalSetting;
import com.garrotor.advert.config.DemographicsFilter;
import com.garrotor.advert.demographics.DemographicProfile;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

class DemographicsCollector extends BaseCollector<DemographicsFilter>
{
	/**
	 * Static, so one lock is shared by every instance of this collector.
	 */
	private final static ReentrantLock lock = new ReentrantLock();

	DemographicsCollector()
	{
		super();
	}

	DemographicsCollector(Context ctx, long sessionID, DemographicsFilter filter)
	{
		super(ctx, sessionID, filter);
	}

	@Override
	protected Report createReport()
	{
		AudienceReport data = new AudienceReport(sessionID);
		DemographicProfile profile = getDemographics();
		if (profile != null)
		{
			// Returns before any filter check, so nothing about a non-adult profile is reported
			// even if every flag is on.
			if (!profile.isAdult())
				return data;

			if(filter.getAgeEnabled())
				data.age = profile.getAge() != -1 ? String.valueOf(profile.getAge()) : "Unknown";
			if (filter.getAgeRangeEnabled())
				data.ageRange = profile.getAgeRange().toString();
			if (filter.getGenderEnabled())
				data.gender = profile.getGender().toString();
			if (filter.getIncomeEnabled())
				data.income = profile.getIncome() != -1 ? String.valueOf(profile.getIncome()) : "Unknown";
			if (filter.getIncomeRangeEnabled())
				data.incomeRange = profile.getIncomeRange().toString();
			if (filter.getEducationEnabled())
				data.education = profile.getEducation().toString();
			if (filter.getEthnicityEnabled())
				data.ethnicity = profile.getEthnicity().toString();
			if (filter.getMaritalStatusEnabled())
				data.maritalStatus = profile.getMaritalStatus().toString();
			// Free-form parameter pairs become AudienceAttribute entries in list order; a null
			// list adds none.
			if (filter.getOtherEnabled())
			{
				final List<Pair<String, String>> params = profile.getParameters();
				if (null != params)
				{
					for (Pair<String, String> attribute : profile.getParameters())
					{
						data.attributes.add(new AudienceAttribute(attribute.first, attribute.second));
					}
				}
			}
		}
		return data;
	}

	/**
	 * Any exception from the SDK lookup is swallowed and reported as null, which createReport
	 * treats as "no profile".
	 */
	@Nullable
	@VisibleForTesting
	DemographicProfile getDemographics()
	{
		try
		{
			return VerveAdSDK.instance().getUserDemographicsInternal(context);
		}
		catch (Exception e)
		{
		}
		return null;
	}

	@Override
	Class getDataClass()
	{
		return DemographicsIntervalSetting.class;
	}

	@Override
	Class getOptionsClass()
	{
		return DemographicsFilter.class;
	}

	@Override
	protected ReentrantLock getLock()
	{
		return lock;
	}

	@Override
	String getKeySeed()
	{
		return "uierqyuf908";
	}

	@Override
	protected String getName()
	{
		return "demographics";
	}

	@Override
	public int getTypeCode()
	{
		return 2005;
	}
}
