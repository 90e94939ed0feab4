/*
 * Marker type extending Editor with no methods of its own; SessionEditor implements it.
 */
package com.garrotor.advert.d;

interface SessionEditable extends Editor {
}
