/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the targeting of an ad request that
 * mediation hands to a custom event. The adapters read none of it.
 */
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
