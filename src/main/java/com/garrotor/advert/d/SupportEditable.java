/*
 * Marker type extending Editor with no methods of its own; SupportEditor implements it.
 */
package com.garrotor.advert.d;

interface SupportEditable extends Editor {
}
