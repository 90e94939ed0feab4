/*
 * Marker type extending Editor with no methods of its own; DemographicsEditor implements it.
 */
package com.garrotor.advert.d;

interface DemographicsEditable extends Editor {
}
