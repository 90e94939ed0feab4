/*
 * Reads two exception-reporting channels from a config part, JavaScript errors and supplemental
 * data. Each channel has an on/off flag and a URL, both read under the same key. An empty
 * JavaScript URL is replaced with a fixed report address, while an empty supplemental URL is
 * replaced with null. Both URLs then pass through AdUtils.normalizeUrl. equals and hashCode cover
 * all four fields.
 */
package com.garrotor.advert.config;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garrotor.advert.internal.AdUtils;

public class ExceptionReportingSetting extends ConfigBase {
    /**
     * Null, so an empty supplemental URL gets no fixed address to fall back on.
     */
    private static final String defaultSupplementalUrl = null;
    private boolean jsExceptionEnabled;
    private String jsExceptionUrl;
    private boolean supplementalExceptionsEnabled;
    private String supplementalExceptionsUrl;

    ExceptionReportingSetting(String part) {
        super(part);
    }

    @Override void load(String part) {
        jsExceptionEnabled = ConfigParser.getBooleanPart(part, "js_exception", false);
        jsExceptionUrl = ConfigParser.getSecondPart(part, "js_exception");
        // An empty or missing URL is replaced by the fixed address before normalizing.
        jsExceptionUrl = AdUtils.normalizeUrl(TextUtils.isEmpty(jsExceptionUrl) ? "http://go.reports.example/t" : jsExceptionUrl);

        supplementalExceptionsEnabled = ConfigParser.getBooleanPart(part, "supplemental_data_exceptions", false);
        supplementalExceptionsUrl = ConfigParser.getSecondPart(part, "supplemental_data_exceptions");
        supplementalExceptionsUrl = AdUtils.normalizeUrl(TextUtils.isEmpty(supplementalExceptionsUrl) ? defaultSupplementalUrl : supplementalExceptionsUrl);
    }

    /**
     * @return {@code true} if JavaScript error reporting enabled
     */
    public boolean shouldReportJsErrors() {
        // Needs both the flag and a non-empty URL, unlike isSupplementalExceptionsEnabled, which
        // checks the flag alone.
        return jsExceptionEnabled && !TextUtils.isEmpty(jsExceptionUrl);
    }

    /**
     * @return URL for JavaScript error reporting
     */
    public @Nullable String getJsExceptionUrl() {
        return jsExceptionUrl;
    }

    /**
     * @return {@code true} if exception reporting for supplemental data is enabled
     */
    public boolean isSupplementalExceptionsEnabled() {
        return supplementalExceptionsEnabled;
    }

    /**
     * @return URL for exception reporting from supplemental data
     */
    public @Nullable String getSupplementalExceptionsUrl() {
        return supplementalExceptionsUrl;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExceptionReportingSetting that = (ExceptionReportingSetting) o;

        if (jsExceptionEnabled != that.jsExceptionEnabled) return false;
        if (supplementalExceptionsEnabled != that.supplementalExceptionsEnabled) return false;
        // This is a null-aware comparison, so two null URLs count as equal.
        if (supplementalExceptionsUrl != null ? !supplementalExceptionsUrl.equals(that.supplementalExceptionsUrl)
                                              : that.supplementalExceptionsUrl != null) {
            return false;
        }
        return jsExceptionUrl != null ? jsExceptionUrl.equals(that.jsExceptionUrl) : that.jsExceptionUrl == null;

    }

    @Override public int hashCode() {
        int result = (jsExceptionEnabled ? 1 : 0);
        result = 31 * result + (supplementalExceptionsEnabled ? 1 : 0);
        // A null URL hashes as 0, which matches equals treating two nulls as equal.
        result = 31 * result + (jsExceptionUrl != null ? jsExceptionUrl.hashCode() : 0);
        result = 31 * result + (supplementalExceptionsUrl != null ? supplementalExceptionsUrl.hashCode() : 0);
        return result;
    }
}
