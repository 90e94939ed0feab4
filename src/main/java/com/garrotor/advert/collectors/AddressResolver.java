/*
 * Turns a latitude/longitude pair into one comma-joined address string using the platform Geocoder
 * on AsyncTask's shared thread pool, and reports the result through AddressCallback from
 * onPostExecute. resolveAddress starts one AddressLookupTask per call. The task holds the context,
 * callback and collector only through weak references, so if any of them has been collected the
 * lookup is skipped or the callback is never made. When the device has no Geocoder, no task is
 * started and no callback is made.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

class AddressResolver
{
	interface AddressCallback
	{
		/**
		 * Called when address resolving completes
		 * @param success - indicating whether operation of address resolving is successful
		 * @param address - String representation of the address
		 */
		void onAddressResolved(boolean success, String address);
	}

	static void resolveAddress(Context ctx, double latitude, double longitude, AddressCallback listener, LocationCollector collector)
	{
		if (Geocoder.isPresent())
		{
			try
			{
				// If starting the task throws, failure is reported at once on the caller's thread
				// with a null address.
				new AddressLookupTask(ctx, latitude, longitude, listener, collector).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			catch (Throwable e)
			{
				listener.onAddressResolved(false, null);
			}
		}
	}

	private static class AddressLookupTask extends AsyncTask<Void, Void, String>
	{
		/**
		 * Weak references keep a slow lookup from holding the context, callback or collector in
		 * memory.
		 */
		private final WeakReference<Context> contextRef;
		private final WeakReference<AddressCallback> listenerRef;
		private final WeakReference<LocationCollector> collectorRef;
		private final double latitude;
		private final double longitude;

		AddressLookupTask(Context context, double lat, double lng, AddressCallback addressListener, LocationCollector collector)
		{
			contextRef = new WeakReference<Context>(context);
			latitude = lat;
			longitude = lng;
			listenerRef = new WeakReference<AddressCallback>(addressListener);
			collectorRef = new WeakReference<LocationCollector>(collector);
		}

		@Override
		protected String doInBackground(Void... params)
		{
			final Context context = contextRef.get();
			final LocationCollector collector = collectorRef.get();
			// The collector is not used in the lookup; it only has to be reachable for any work to
			// be done.
			if (null != context && null != collector)
			{
				try
				{
					Geocoder geoCoder = new Geocoder(context, Locale.ENGLISH);

					// Asks for at most one result, and only the first is read below.
					List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
					if (null != addresses && !addresses.isEmpty())
					{
						final int maxLineIndex = addresses.get(0).getMaxAddressLineIndex();
						StringBuilder addressBuilder = null;

						// Lines are joined with ", ", so "1 Main St" and "Springfield" give "1
						// Main St, Springfield". When the max index is -1 the loop never runs and
						// "" is returned, which onPostExecute reports as a failure.
						for (int i = 0; i <= maxLineIndex; i++)
						{
							if (null == addressBuilder)
							{
								addressBuilder = new StringBuilder(addresses.get(0).getAddressLine(i));
							}
							else
							{
								addressBuilder.append(", ").append(addresses.get(0).getAddressLine(i));
							}
						}
						return (null != addressBuilder) ? addressBuilder.toString() : "";
					}
				}
				catch (Exception e)
				{
				}
			}
			// Reached when a reference was cleared, nothing matched, or the geocoder threw; each
			// is reported as a failure.
			return null;
		}

		@Override
		protected void onPostExecute(String address)
		{
			super.onPostExecute(address);

			final AddressCallback addressCallback = listenerRef.get();
			final LocationCollector collector = collectorRef.get();
			if (null != addressCallback && null != collector)
			{
				// Null and empty both count as failure, and the value is passed on unchanged
				// either way.
				if (!TextUtils.isEmpty(address))
				{
					addressCallback.onAddressResolved(true, address);
				}
				else
				{
					addressCallback.onAddressResolved(false, address);
				}
			}
		}
	}
}
