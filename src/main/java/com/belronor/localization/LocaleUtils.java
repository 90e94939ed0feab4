package com.belronor.localization;

import android.content.Context;

import java.util.Map;

/**
 * Picks a name from names keyed by language code.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * The name in the context's language, else the one under the null key, else the default. A
     * null context picks without the language.
     */
    public static String getName(Context context, Map<String, String> localizedNames, String defaultName) {
        // Only the language part is used, so en_US and en_GB both look up "en".
        String name = context == null ? null
                : localizedNames.get(context.getResources().getConfiguration().locale.getLanguage());
        if (name == null) {
            // The null key is the language-neutral fallback; the map must allow null keys, as
            // HashMap does.
            name = localizedNames.get(null);
        }
        return name != null ? name : defaultName;
    }
}
