package com.garrotor.advert.collectors;

/**
 * Placeholder so that SecureCipherBase compiles; the collectors' base class replaces it.
 */
public abstract class BaseCollector<F> extends SecureCipherBase {
}
