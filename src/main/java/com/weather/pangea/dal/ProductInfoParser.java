package com.weather.pangea.dal;

import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.Map;

/**
 * Reads a server's product info response.
 */
public interface ProductInfoParser {

    /**
     * @param content            the response
     * @param productMetaDataMap the requested products, each with its known metadata or
     *                           {@code null} to read it from the response
     * @return product info of each requested product
     * @throws ValidationException if the response is not as expected
     */
    Map<ProductIdentifier, ProductInfo> parse(String content,
                                              Map<ProductIdentifier, ProductMetaData> productMetaDataMap)
            throws ValidationException;
}
