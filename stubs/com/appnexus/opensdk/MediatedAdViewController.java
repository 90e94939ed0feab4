/*
 * Stand-in for the AppNexus SDK (not served here): how a mediated ad view tells AppNexus of its
 * ad. AppNexus hands it in with each request.
 */
package com.appnexus.opensdk;

public interface MediatedAdViewController {
    void onAdLoaded();

    void onAdFailed(ResultCode reason);
}
