package com.garrotor.advert;

/**
 * Where the ad shows on the page; sent to the ad server by its ordinal.
 */
public enum AdPosition {
    /**
     * Order matters: the ordinal is sent, so UNKNOWN is 0, ABOVE_THE_FOLD 1, BELOW_THE_FOLD 2.
     */
    UNKNOWN, ABOVE_THE_FOLD, BELOW_THE_FOLD
}
