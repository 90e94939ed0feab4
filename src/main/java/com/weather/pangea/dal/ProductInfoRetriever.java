package com.weather.pangea.dal;

/**
 * Retrieves product info in place of the download and the product info parser.
 */
public interface ProductInfoRetriever {
}
