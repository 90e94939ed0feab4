/*
 * Marker type extending Editor with no methods of its own; SplashAdEditor implements it.
 */
package com.garrotor.advert.d;

interface SplashAdEditable extends Editor {
}
