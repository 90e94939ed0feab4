package com.tornerix.androidsdk.config;

/**
 * Publisher settings that KruxLogger sends with each error.
 */
public class SdkConfig {

	public String pubId;

	public String siteName;

}
