package com.weather.pangea.layer;

import javax.annotation.concurrent.Immutable;

/**
 * Describes the velocity data format contained in a data pack. Some data sets use direction/speed
 * to represent velocity while others use U/V.
 */
@Immutable
@SuppressWarnings("WeakerAccess")
public enum VelocityDataFormat {

    /** Velocity is defined using from direction (degrees) and speed (meters/sec). */
    FROM_DIRECTION_SPEED,

    /** Velocity is defined using U and V components (meters/sec). */
    UV,

}
