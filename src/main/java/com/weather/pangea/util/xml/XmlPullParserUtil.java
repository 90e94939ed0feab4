package com.weather.pangea.util.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers for walking a document with an {@link XmlPullParser}. Unless told otherwise, each
 * method starts on the start tag of an element.
 */
public final class XmlPullParserUtil {

    private XmlPullParserUtil() {
    }

    /**
     * Skips the element and everything in it, ending on its end tag.
     */
    public static void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        // An element's end tag has the same depth as its start tag. Stopping at that depth skips
        // every nested element.
        returnToDepth(parser, parser.getDepth());
    }

    /**
     * Reads the text of the element, leaving out that of elements inside it, and ends on its end
     * tag.
     */
    public static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        StringBuilder text = new StringBuilder();
        // Nested end tags are deeper, so only the element's own end tag ends the loop.
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != depth) {
            // Text directly inside the element reports the element's depth. Text of nested
            // elements is deeper and is left out.
            if (parser.getEventType() == XmlPullParser.TEXT && parser.getDepth() == depth) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                // Without this, a document that ends early would never reach the loop's stop
                // condition.
                throw new XmlPullParserException("Document ended inside an element");
            }
        }
        return text.toString();
    }

    /**
     * Moves to the start tag of the first element with the name and namespace inside the current
     * element.
     *
     * @return {@code true} if found; {@code false} after reaching the current element's end tag
     */
    public static boolean moveToStartOfTag(XmlPullParser parser, String name, String namespace)
            throws XmlPullParserException, IOException {
        // The current element's depth; the search gives up at its end tag.
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            // This matches at any nesting depth, not only direct children. Name and namespace must
            // not be null.
            if (event == XmlPullParser.START_TAG && name.equals(parser.getName())
                    && namespace.equals(parser.getNamespace())) {
                return true;
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                // The parser is left on the current element's end tag.
                return false;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Document ended inside an element");
            }
        }
    }

    /**
     * Moves forward, from anywhere, to the end tag of the element at the given depth.
     */
    public static void returnToDepth(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
        // Works from a start tag, text or a deeper end tag. If the parser is already on the
        // matching end tag, it does not move.
        while (parser.getEventType() != XmlPullParser.END_TAG || parser.getDepth() != depth) {
            // Only newly reached events are checked. The depth must be one the parser is inside,
            // or this runs to the document's end and throws.
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Document ended inside an element");
            }
        }
    }

    /**
     * Reads the text of the first element with the name and namespace inside the current element,
     * and ends on the current element's end tag.
     *
     * @return the trimmed text, or "" if there is no such element
     */
    public static String readTextForTag(XmlPullParser parser, String name, String namespace)
            throws XmlPullParserException, IOException {
        // Saved before the search moves into nested elements.
        int depth = parser.getDepth();
        if (!moveToStartOfTag(parser, name, namespace)) {
            // The failed search already left the parser on the current element's end tag.
            return "";
        }
        String text = readText(parser).trim();
        // readText ends on the found element's end tag. This moves past the rest of the current
        // element, including later matches.
        returnToDepth(parser, depth);
        return text;
    }
}
