package com.garrotor.advert.config;

import com.garrotor.advert.collectors.SecureCipherBase;

/**
 * The config's storage type, one of those allowed a cipher by {@link SecureCipherBase}.
 */
public class ConfigStore extends SecureCipherBase {
}
