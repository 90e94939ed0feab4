package com.garrotor.advert;

/**
 * Why an ad request failed. The cause is never null.
 */
public class AdError {
    private final Throwable cause;

    public AdError(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        // The cause's toString, e.g. its exception class and message.
        return String.valueOf(cause);
    }
}
