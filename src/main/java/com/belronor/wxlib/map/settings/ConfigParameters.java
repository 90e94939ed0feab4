package com.belronor.wxlib.map.settings;

import java.util.HashMap;

/**
 * Named parameters of a settings element, such as a data provider's Parameter elements.
 */
public class ConfigParameters extends HashMap<String, String> {
}
