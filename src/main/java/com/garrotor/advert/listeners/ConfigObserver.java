package com.garrotor.advert.listeners;

/**
 * Marks the answering side of a config exchange.
 */
public interface ConfigObserver {
}
