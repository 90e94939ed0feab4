/*
 * Stand-in for the AppNexus SDK (not served here): the result a mediated ad view reports.
 */
package com.appnexus.opensdk;

public enum ResultCode {
    INVALID_REQUEST,
    NETWORK_ERROR,
    INTERNAL_ERROR,
    UNABLE_TO_FILL,
    MEDIATED_SDK_UNAVAILABLE
}
