/*
 * Marker type extending Editor with no methods of its own; ConfigEditor implements it.
 */
package com.garrotor.advert.d;

interface ConfigEditable extends Editor {
}
