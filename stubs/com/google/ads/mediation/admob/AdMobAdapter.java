/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the AdMob network's adapter, the key
 * under which an AdRequest carries the AdMob extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
