/*
 * Drives SAX parsing of one XML settings document through a single root element whose name the
 * subclass supplies. Each registered parser attaches its own handlers to that root and joins the
 * composite element listener. It is told the file name before parsing and is called back after
 * parsing, with listeners called in registration order.
 */
package com.belronor.wxlib.map;

import android.sax.ElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Root settings parser. Enable parser to handle nested elements(segments)
 */
abstract class WSISettingsCompositeParser {

    private final List<OnBeforeSettingsParseListener> mOnBeforeSettingsParseListeners
            = new ArrayList<OnBeforeSettingsParseListener>();
    private final List<OnAfterSettingsParseListener> mOnAfterSettingsParseListeners
            = new ArrayList<OnAfterSettingsParseListener>();
    /**
     * Root xml element of parsing document.
     */
    private final RootElement mRoot;

    private final WSIElementCompositeListener mRootElementListener;

    /**
     * The abstract root name is read here, before any subclass constructor body runs, so
     * implementations must not depend on their own instance fields.
     */
    WSISettingsCompositeParser() {
        mRoot = new RootElement(getRootElementName());
        mRootElementListener = new WSIElementCompositeListener();
        mRoot.setElementListener(mRootElementListener);

    }

    abstract String getRootElementName();

    /**
     * Register settings parser to handle element based on tag name
     */
    public void registerSettingsParser(WSISettingsParser parser) {
        // A null parser is ignored. Any other parser must implement both listener interfaces and
        // ElementListener, or the casts throw ClassCastException. Registering the same parser
        // twice makes it receive every callback twice.
        if (parser != null) {
            parser.init(mRoot);
            registerOnBeforeSettingsParseListener((OnBeforeSettingsParseListener) parser);
            registerOnAfterSettingsParseListener((OnAfterSettingsParseListener) parser);
            mRootElementListener.registerElementListener((ElementListener) parser);
        }
    }

    public void parseConfigFile(InputStream configStream, String fileName) throws IOException, SAXException {
        notifyOnBeforeSettingsParse(fileName);
        // If parsing throws, the exception propagates and this method does not call the
        // after-parse listeners.
        Xml.parse(configStream, Xml.Encoding.UTF_8, this.mRoot.getContentHandler());
        notifyOnAfterSettingsParse(false);
    }

    private void notifyOnBeforeSettingsParse(String configFile) {
        for(OnBeforeSettingsParseListener listener : mOnBeforeSettingsParseListeners) {
            listener.onBeforeSettingsParse(configFile);
        }
    }

    public void notifyOnAfterSettingsParse(boolean success) {
        for(OnAfterSettingsParseListener listener : mOnAfterSettingsParseListeners) {
            listener.onAfterSettingsParse(success);
        }
    }

    private void registerOnBeforeSettingsParseListener(OnBeforeSettingsParseListener listener) {
        mOnBeforeSettingsParseListeners.add(listener);
    }

    private void registerOnAfterSettingsParseListener(OnAfterSettingsParseListener listener) {
        mOnAfterSettingsParseListeners.add(listener);
    }
}
