package com.belronor.wxlib.map;

import android.util.Xml;

import com.belronor.wxlib.map.settings.WSIMapSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.XMLReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

/**
 * Robolectric has no native expat for android.util.Xml.parse: this gives it the JDK's SAX reader,
 * as Android's own JVM host build of Xml does. parse() feeds settings parsers the given XML.
 */
@Implements(Xml.class)
public class ShadowSaxXml {

    @Implementation
    protected static XMLReader newXMLReader() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX report local element names to the handlers.
        factory.setNamespaceAware(true);
        return factory.newSAXParser().getXMLReader();
    }

    /**
     * Registers each creator's parser, then parses; "test.xml" is only the name passed along with
     * the stream.
     */
    static void parse(WSISettingsCompositeParser parser, String xml, WSISettingsParserCreator... creators)
            throws Exception {
        for (WSISettingsParserCreator creator : creators) {
            parser.registerSettingsParser(creator.createParser());
        }
        // The XML carries no declaration, so it is encoded as UTF-8, the XML default.
        parser.parseConfigFile(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "test.xml");
    }

    /** Parses a master skin file holding the given elements with the parsers of those settings. */
    static void parseSkin(String elements, WSIMapSettings... settings) throws Exception {
        WSISettingsCompositeParser parser = new WSISkinCompositeParser();
        for (WSIMapSettings each : settings) {
            // Each settings object must also be a WSISettingsParserCreator, or this cast throws
            // ClassCastException.
            parser.registerSettingsParser(((WSISettingsParserCreator) each).createParser());
        }
        // The elements are wrapped in the Skinning root that the skin parser expects.
        parse(parser, "<Skinning>" + elements + "</Skinning>");
    }
}
