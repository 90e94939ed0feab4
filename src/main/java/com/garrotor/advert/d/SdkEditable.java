/*
 * Marker type extending Editor with no methods of its own.
 */
package com.garrotor.advert.d;

interface SdkEditable extends Editor {
}
