package com.garrotor.advert.collectors;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.d.ExtendedFactory;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.location.SdkReflector;

/**
 * Where the collectors find the SDK's settings stores and its current mode.
 */
public final class ReportRegistry
{
	private static final ReportRegistry instance = new ReportRegistry();

	private final StateHolder stateHolder = new StateHolder();

	public static ReportRegistry getInstance()
	{
		return instance;
	}

	@Nullable
	public static ExtendedFactory getFactory(@Nullable Context context)
	{
		return SdkReflector.getSdkInstance(context);
	}

	public StateHolder getStateHolder()
	{
		return stateHolder;
	}

	public static final class StateHolder
	{
		/**
		 * 1 while the SDK is on, 0 while it is off, -1 when no application is running.
		 */
		public int getState()
		{
			Context context = AdUtils.getAppContext();

			return context == null ? -1 : VerveAdSDK.isOn(context) ? 1 : 0;
		}
	}
}
