/*
 * Stand-in for the MoPub SDK (not served here): why a custom event could not give an ad.
 */
package com.mopub.mobileads;

/**
 * Only three of MoPub's many error codes.
 */
public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_INVALID_STATE,
    NETWORK_NO_FILL
}
