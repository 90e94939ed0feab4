package com.garrotor.advert;

import android.net.Uri;

/**
 * Set on an AdView through setAdClickedListener.
 */
public interface AdClickedListener {
    /**
     * @return true if the click was handled here, so the SDK does not open the link
     */
    boolean onAdClicked(Ad ad, Uri uri);
}
