package com.weather.pangea.dal;

/**
 * Downloads the data providers' requests.
 */
public interface DownloadManager {
}
