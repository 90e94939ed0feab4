package com.garrotor.advert.collectors;

/**
 * Placeholder so that SecureCipherBase compiles; the collectors' report store replaces it.
 */
public class ReportStore extends SecureCipherBase {
}
