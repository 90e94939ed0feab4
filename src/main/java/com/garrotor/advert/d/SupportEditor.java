/*
 * Editor for SupportSettings that stores an SDK mode integer and a partner keyword string, each
 * with the secure flag set.
 */
package com.garrotor.advert.d;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public class SupportEditor extends DelegatingEditor implements SupportEditable {

    SupportEditor(@NonNull Editor downStream) {
        super(downStream);
    }

    /**
     * IntRange restricts mode to 0 or 1 only as a lint check; any other value is still stored
     * unchanged.
     */
    public SupportEditor setSdkMode(@IntRange(from = 0, to = 1) int mode) {
        putInt("VerveAdSDK.SdkMode", mode, true);
        return this;
    }

    public SupportEditor setPartnerKeyword(String partnerKeyword) {
        putString("verve_sdk_partner_keyword", partnerKeyword, true);
        return this;
    }
}
