/*
 * Preference store named "Admin" whose only getter reads an optional diagnostics endpoint string.
 * AdminEditor.class is passed to the base class as the editor type for this store.
 */
package com.garrotor.advert.d;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AdminSettings extends BaseSettings<AdminEditor>{

    AdminSettings(@NonNull Context context) {
        super(context, AdminEditor.class);
    }

    @Override
    String getPreferenceName() {
        return "Admin";
    }

    @Nullable
    public String getDiagnosticsEndpoint() {
        return getValue("Admin_AdminDiagnosticsEndpoint", null, true);
    }

    @Override
    String getSeedKey() {
        return "nmcvnm908";
    }
}
