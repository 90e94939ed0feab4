package com.garrotor.advert;

/**
 * Placeholder: the display issue writes the ad view.
 */
public class AdView {
}
