package com.tornerix.androidsdk.config;

/**
 * Publisher settings that KruxLogger sends with each error, and the error pixel's address.
 */
public class SdkConfig {

	/**
	 * pubId and siteName stay null until the publisher sets them.
	 */
	public String pubId;

	public String siteName;

	public String errorPixelUrl = "https://jslog.krxd.net/jslog.gif";

}
