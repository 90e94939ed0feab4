package com.belronor.wxlib.map;

import android.sax.Element;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

/**
 * Base of the settings parsers. It hears the start and end of the document's root element (the
 * composite parser registers it there) and attaches its handlers to its target element.
 */
abstract class AbstractWSISettingsParser<T> implements WSISettingsParser, ElementListener,
        OnBeforeSettingsParseListener, OnAfterSettingsParseListener {

    /**
     * Leaves the root's own listener alone: that is the composite parser's.
     */
    @Override
    public void init(Element root) {
        final String targetElementName = getTargetElementName();
        // With no target name the handlers go on the root itself; otherwise on the root's child of
        // that name.
        initSettingsElement(targetElementName == null ? root : root.getChild(targetElementName));
    }

    protected abstract void initSettingsElement(Element element);

    /**
     * Name of the root's child that holds this parser's settings; null means the root itself.
     */
    protected String getTargetElementName() {
        return null;
    }

    /**
     * Subclasses hook here rather than overriding start.
     */
    protected void onParseElementStart() {
    }

    @Override
    public void onBeforeSettingsParse(String masterSkinXml) {
    }

    @Override
    public void onAfterSettingsParse(boolean success) {
    }

    @Override
    public void start(Attributes attributes) {
        onParseElementStart();
    }

    @Override
    public void end() {
    }
}
