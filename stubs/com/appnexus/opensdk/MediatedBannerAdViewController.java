/*
 * Stand-in for the AppNexus SDK (not served here): the controller of a mediated banner.
 */
package com.appnexus.opensdk;

public interface MediatedBannerAdViewController extends MediatedAdViewController {
}
