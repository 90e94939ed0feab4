/*
 * Turns a JSON capabilities response into a ProductInfo for each requested product. parse reads
 * the data URL template and the cache modifiers once, because every layer shares them. For each
 * requested product it then finds the layer whose "n" matches the product key. It takes the
 * cyphers either directly from that layer's valid times or from its model run with the greatest
 * time string. It builds metadata from the layer only when the caller supplied none. Any
 * JSONException is rethrown as ValidationException, and a missing layer, bad timestamp, missing
 * extension or inverted LOD range also fail the whole parse.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.ThreadSafe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that will parse the json string and return the map of product info
 */
@ThreadSafe
public class TesseraProductInfoParser implements ProductInfoParser {

  /**
   * The extension may sit under either key, and "e" is checked first, so it wins when a layer has
   * both.
   */
  private static final List<String> EXTENSION_KEYS =
      Collections.unmodifiableList(Arrays.asList("e", "ext"));

  private static final String LAYERS_KEY = "layers";
  private static final String LAYER_NAME_KEY = "n";
  private static final String MODEL_KEY = "m";
  private static final String TIME_KEY = "t";
  private static final String VALID_TIMES_KEY = "v";
  private static final String CYPHER_KEY = "c";
  private static final String LOD_MIN_KEY = "min";
  private static final String LOD_MAX_KEY = "max";
  private static final String BACKWARD_VALIDITY_KEY = "backward";
  private static final String FORWARD_VALIDITY_KEY = "forward";
  /**
   * Char plus String concatenation gives the string "{n}", the placeholder in the data URL
   * template that getMetaData replaces with the layer's name.
   */
  private static final String LAYER_NAME_TOKEN = '{' + LAYER_NAME_KEY + '}';

  @Override
  public Map<ProductIdentifier, ProductInfo> parse(
      String content,
      Map<ProductIdentifier, ProductMetaData> productMetaDataMap) throws ValidationException {
    try {
      // The map holds exactly one entry per requested product, or the parse fails, so its size is
      // known up front.
      Map<ProductIdentifier, ProductInfo> productInfoMap = new HashMap<>(
          productMetaDataMap.size());
      JSONObject responseObject = new JSONObject(content);
      String dataUrl = getDataUrl(responseObject);
      List<String> cacheModifiers = getCacheModifiers(responseObject);
      // "layers" is required: getJSONArray throws JSONException when it is absent, and that
      // surfaces as ValidationException.
      JSONArray layers = responseObject.getJSONArray(LAYERS_KEY);
      for (Map.Entry<ProductIdentifier, ProductMetaData> productIdAndMetaData : productMetaDataMap
          .entrySet()) {
        // The product key's string form must equal the layer's "n" value exactly.
        String layerName = productIdAndMetaData.getKey().getProductKey().toString();
        JSONObject layer = findLayer(layerName, layers);
        if (layer == null) {
          throw new ValidationException("Layer " + layerName + " not found in the results");
        }
        JSONArray models = layer.optJSONArray(MODEL_KEY);
        Long creationTimeMs;
        Map<Long, String> cyphers;
        if (models == null) {
          // Layer without model runs lists its valid times directly
          creationTimeMs = null;
          cyphers = getValidTimeMap(layer.getJSONArray(VALID_TIMES_KEY));
        } else {
          // This is null when the "m" array is empty, so the product gets an empty cypher map and
          // no creation time instead of failing.
          JSONObject latestModelRun = getLatestModelRun(models);
          if (latestModelRun == null) {
            cyphers = Collections.emptyMap();
            creationTimeMs = null;
          } else {
            creationTimeMs = parseTime(latestModelRun.getString(TIME_KEY));
            cyphers = getValidTimeMap(latestModelRun.getJSONArray(VALID_TIMES_KEY));
          }
        }
        ProductMetaData productMetaData = productIdAndMetaData.getValue();
        // Caller-supplied metadata is kept as is and must be a TesseraProductMetaData, because of
        // the cast below; only a null value triggers building metadata from the layer.
        if (productMetaData == null) {
          productMetaData = getMetaData(dataUrl, cacheModifiers, layer);
        }
        productInfoMap.put(
            productIdAndMetaData.getKey(),
            new TesseraProductInfo((TesseraProductMetaData) productMetaData, creationTimeMs,
                cyphers));
      }
      return productInfoMap;
    } catch (JSONException jsonEx) {
      throw new ValidationException("Unable to parse Tessera product info", jsonEx);
    }
  }

  private long parseTime(String timeStr) throws ValidationException {
    try {
      return TesseraDateFormatter.parse(timeStr);
    } catch (ParseException parseEx) {
      throw new ValidationException("Malformed timestamp", parseEx);
    }
  }

  /**
   * Time strings are compared lexicographically, not parsed. For example, "1000" beats "0900"
   * because '1' > '0', so the pick follows time order only for equal-width strings. Ties keep the
   * earlier entry, and the "" start means that any non-empty time beats it.
   */
  @CheckForNull
  private JSONObject getLatestModelRun(JSONArray models) throws JSONException {
    int modelCount = models.length();
    String lastTime = "";
    JSONObject latestModel = null;
    for (int i = 0; i < modelCount; ++i) {
      JSONObject currModel = models.getJSONObject(i);
      String time = currModel.getString(TIME_KEY);
      if (lastTime.compareTo(time) < 0) {
        lastTime = time;
        latestModel = currModel;
      }
    }
    return latestModel;
  }

  /**
   * Each entry maps a parsed "t" in milliseconds to its "c" cypher. When two entries share a time,
   * the later one overwrites the earlier.
   */
  private Map<Long, String> getValidTimeMap(JSONArray validTimesArray)
      throws JSONException, ValidationException {
    int length = validTimesArray.length();
    Map<Long, String> validTimesMap = new HashMap<>(length);
    for (int i = 0; i < length; ++i) {
      JSONObject validTime = validTimesArray.getJSONObject(i);
      long validTimeTime = parseTime(validTime.getString(TIME_KEY));
      String cypher = validTime.getString(CYPHER_KEY);
      validTimesMap.put(validTimeTime, cypher);
    }
    return validTimesMap;
  }

  private ProductMetaData getMetaData(
      String dataUrlTemplate,
      List<String> cacheModifiers,
      JSONObject layer) throws JSONException, ValidationException {
    // When "max" is absent it defaults to min. A layer with neither key gives 0..0, one with only
    // min 5 gives 5..5, and min 3 with max 1 throws.
    int minLod = layer.optInt(LOD_MIN_KEY, 0);
    int maxLod = layer.optInt(LOD_MAX_KEY, minLod);
    if (minLod > maxLod) {
      throw new ValidationException("Minimum LOD is greater than maximum LOD");
    }
    String extension = getExtension(layer);
    String layerName = layer.getString(LAYER_NAME_KEY);
    // Make sure we update the dataUrl with the layer name
    long validForward = layer.optLong(FORWARD_VALIDITY_KEY, -1);
    // A missing "forward" defaults to -1 and a missing "backward" defaults to 0.
    long validBackward = layer.optLong(BACKWARD_VALIDITY_KEY, 0);
    // String.replace substitutes every occurrence of "{n}", not only the first.
    String productDataUrl = dataUrlTemplate.replace(LAYER_NAME_TOKEN, layerName);
    return new TesseraProductMetaData(productDataUrl, validForward, validBackward, minLod, maxLod,
        cacheModifiers, extension);
  }

  private String getExtension(JSONObject layer) throws ValidationException {
    // See if one of the extensions is listed
    for (String extKey : EXTENSION_KEYS) {
      // optString with a null fallback returns null when the key is absent, so the loop moves on
      // to the next key.
      String extValue = layer.optString(extKey, null);
      if (extValue != null) {
        return extValue;
      }
    }
    // Nothing was found so throw
    throw new ValidationException("Layer did not contain an extension");
  }

  private List<String> getCacheModifiers(JSONObject responseObject) throws JSONException {
    // "s" is optional; when it is absent, the product metadata gets an empty modifier list.
    JSONArray modifiersArray = responseObject.optJSONArray("s");
    if (modifiersArray == null) {
      return Collections.emptyList();
    }
    int count = modifiersArray.length();
    List<String> cacheModifiers = new ArrayList<>(count);
    for (int i = 0; i < count; ++i) {
      cacheModifiers.add(modifiersArray.getString(i));
    }
    return cacheModifiers;
  }

  // The data URL template may be given as either "href" or "uri"
  private String getDataUrl(JSONObject responseObject) throws ValidationException {
    // "href" is tried before "uri", so "href" wins when both are present.
    String urlTemplate = responseObject.optString("href", null);
    if (urlTemplate == null) {
      urlTemplate = responseObject.optString("uri", null);
    }
    if (urlTemplate == null) {
      throw new ValidationException("The capabilities file did not contain a href or a uri");
    }
    return urlTemplate;
  }

  /**
   * The first layer whose name matches is returned. Every layer scanned before it must have "n",
   * or getString throws and aborts the search.
   */
  @CheckForNull
  private JSONObject findLayer(String layerName, JSONArray layers) throws JSONException {
    int length = layers.length();
    for (int i = 0; i < length; ++i) {
      JSONObject foundLayer = layers.getJSONObject(i);
      if (layerName.equals(foundLayer.getString(LAYER_NAME_KEY))) {
        return foundLayer;
      }
    }
    // No layer found so return null
    return null;
  }
}
