package com.belronor.android.framework.app.advertising;

import android.os.Bundle;

/**
 * Base of the banner and interstitial ad providers: the extras bundle of the provider's last ad
 * request, which the ad targetings fill.
 */
public abstract class AdBaseProvider {

    /**
     * Null until a subclass assigns it.
     */
    protected Bundle mBundle;
}
