/*
 * Turns accelerometer and magnetometer readings into a compass heading and pushes it to the
 * listener on each sensor event. Each reading is smoothed into its own stored vector, and the two
 * vectors then give a rotation matrix and an azimuth from 0 to 360 degrees. The geomagnetic model
 * is built only in the constructor, so a location passed there fixes the true-north correction and
 * field components for the sensor's whole lifetime. Construction registers the listener at once,
 * so stop must be called to unregister it.
 */
package com.garrotor.advert.collectors;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

class OrientationSensor implements SensorEventListener
{
	/**
	 * Smoothed sensor vectors. They start at zero and lowPassFilter changes them in place.
	 */
	private final float [] accelerometerValues = new float[3];
	private final float [] magnetometerValues = new float[3];
	private final float [] rotationMatrix = new float[9];
	private final float [] orientationAngles = new float[3];

	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private final Sensor magnetometer;

	private GeomagneticField geomagneticField;

	private final Listener listener;

	// Last known geomagnetic field components, -1 until a location is known
	private double fieldX = -1;
	private double fieldY  = -1;
	private double fieldZ = -1;

	interface Listener
	{
		void onOrientationChanged(Orientation orientation);
	}

	static class Orientation
	{
		double azimuth;
		double trueAzimuth;
		double fieldX;
		double fieldY;
		double fieldZ;
	}

	OrientationSensor(Context context, Listener listener, Location location) throws IllegalStateException
	{
		this.listener = listener;

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		// A heading needs both sensors, so a device missing either one fails construction before
		// any listener is registered.
		if(accelerometer == null || magnetometer == null)
			throw new IllegalStateException("Cannot find sensors");

		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

		updateGeomagneticField(location);
	}

	void stop()
	{
		if(accelerometer != null)
			sensorManager.unregisterListener(this, accelerometer);

		if(magnetometer != null)
			sensorManager.unregisterListener(this, magnetometer);
	}

	private void updateGeomagneticField(Location location)
	{
		if(location != null)
			geomagneticField = new GeomagneticField((float) location.getLatitude(),
					(float) location.getLongitude(),
					(float) location.getAltitude(),
					System.currentTimeMillis());
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		try
		{
			// Low-pass filter for raw sensor data
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				// lowPassFilter already updates accelerometerValues in place and returns that same
				// array, so the copies below write each value onto itself.
				float[] values = lowPassFilter(event.values, accelerometerValues);

				accelerometerValues[0] = values[0];
				accelerometerValues[1] = values[1];
				accelerometerValues[2] = values[2];
			}
			else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			{
				float[] values = lowPassFilter(event.values, magnetometerValues);

				magnetometerValues[0] = values[0];
				magnetometerValues[1] = values[1];
				magnetometerValues[2] = values[2];

			}
		}
		catch(Exception e)
		{
		}

		// This runs even when filtering threw, so the heading is then computed from the previous
		// smoothed values.
		SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);

		SensorManager.getOrientation(rotationMatrix, orientationAngles);

		double azimuth = Math.toDegrees(orientationAngles[0]);

		// Degrees from getOrientation lie between -180 and 180, so a reading of -90 becomes 270.
		if(azimuth < 0)
			azimuth += 360;
		else if(azimuth > 360)
			azimuth -= 360;

		double trueNorth = -1.0;

		if(geomagneticField != null)
		{
			// The declination is added to the raw angle before wrapping: -170 plus a declination
			// of -15 gives -185, which becomes 175.
			trueNorth = Math.toDegrees(orientationAngles[0]) + geomagneticField.getDeclination();
			fieldX = geomagneticField.getX();
			fieldY = geomagneticField.getY();
			fieldZ = geomagneticField.getZ();

			if(trueNorth < 0)
				trueNorth += 360;
			else if(trueNorth > 360)
				trueNorth -= 360;
		}

		if(listener != null)
		{
			Orientation orientation = new Orientation();

			orientation.azimuth = azimuth;
			orientation.trueAzimuth = trueNorth;
			orientation.fieldX = fieldX;
			orientation.fieldY = fieldY;
			orientation.fieldZ = fieldZ;

			listener.onOrientationChanged(orientation);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	private static final float ALPHA = 0.25f; // smoothing factor of the low-pass filter

	private static float[] lowPassFilter(float[] input, float[] prev)
	{
		if (input == null || prev == null)
			throw new NullPointerException("input and prev float arrays must be non-NULL");

		if (input.length != prev.length)
			throw new IllegalArgumentException("input and prev must be the same length");

		for (int i = 0; i < input.length; i++)
			prev[i] = prev[i] + ALPHA * (input[i] - prev[i]);

		return prev;
	}
}
