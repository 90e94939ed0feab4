/*
 * Marker type extending Editor with no methods of its own; ApiEditor implements it.
 */
package com.garrotor.advert.d;

interface ApiEditable extends Editor {
}
