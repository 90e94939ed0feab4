package com.garrotor.advert.listeners;

/**
 * Marks the request side of a config exchange.
 */
public interface ConfigCallback {
}
