/*
 * Marker type extending Editor with no methods of its own; AdminEditor implements it.
 */
package com.garrotor.advert.d;

interface AdminEditable extends Editor {
}
