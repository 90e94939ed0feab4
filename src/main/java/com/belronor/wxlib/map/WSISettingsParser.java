package com.belronor.wxlib.map;

import android.sax.Element;

/**
 * Parser of one part of a settings file: it attaches its element handlers below the root.
 */
public interface WSISettingsParser {
    /**
     * Attaches this parser's handlers under the given root element before parsing.
     */
    void init(Element root);
}
