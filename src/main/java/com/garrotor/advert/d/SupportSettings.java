/*
 * Reads the SDK mode and partner keyword that SupportEditor writes, under the same keys.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SupportSettings extends BaseSettings<SupportEditor> {

    SupportSettings(@NonNull Context context) {
        super(context, SupportEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "VerveSupportSettings.SupportSettings";
    }

    @Override
    String getSeedKey() {
        return "nmcvxjhklas";
    }

    public int getSdkMode() {
        // Passes -1 as the default, outside the 0..1 range setSdkMode is annotated with, so
        // callers can tell an unset mode from a stored one.
        return getValue("VerveAdSDK.SdkMode", -1, true);
    }

    @Nullable
    public String getPartnerKeyword() {
        return getValue("verve_sdk_partner_keyword", null, true);
    }
}
