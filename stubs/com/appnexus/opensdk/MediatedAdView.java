/*
 * Stand-in for the AppNexus SDK (not served here): what AppNexus calls on any mediated ad view,
 * which it creates by class name.
 */
package com.appnexus.opensdk;

public interface MediatedAdView {
    void destroy();

    void onPause();

    void onResume();

    void onDestroy();
}
