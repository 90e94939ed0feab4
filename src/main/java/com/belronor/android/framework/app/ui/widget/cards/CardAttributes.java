/*
 * Fixed string names for card attributes, label types, destination kinds and device types; the
 * class holds only static constants.
 */
package com.belronor.android.framework.app.ui.widget.cards;

public final class CardAttributes {

    public static final String HEIGHT = "Height";
    public static final String WIDTH = "Width";
    public static final String SIZE = "Size";
    public static final String PRIORITY = "Priority";
    public static final String FORMAT = "Format";
    public static final String LAYER = "Layer";
    public static final String NO_TAG = "NoTag";
    public static final String INTERDAYLOWS = "InterdayLows";
    public static final String MAXITEMS = "MaxItems";
    public static final String STARTAT = "StartAt";
    public static final String AUTOPLAY = "Autoplay";
    public static final String PADDING = "Padding";
    public static final String MARGIN = "Margin";
    public static final String LOCATION = "Location";
    public static final String FEEDTAG = "FeedTag";
    public static final String EXCLUDE_TAGS = "ExcludeTags";
    public static final String TAGS = "Tags";
    public static final String OVERLAYS = "Overlays";
    public static final String CONTEXT = "Context";
    public static final String BACKGROUND = "Background";
    public static final String EXTERNAL_BROWSER = "ExternalBrowser";
    /**
     * Label type values are mixed case and sometimes differ from the constant names, such as
     * LABEL_TYPE_SUBTITLE holding "SubTitle", so use the constants instead of retyping the
     * strings.
     */
    public static final String LABEL_TYPE_TITLE = "Title";
    public static final String LABEL_TYPE_SUBTITLE = "SubTitle";
    public static final String LABEL_TYPE_SUBDESCRIPTION = "SubDescription";
    public static final String LABEL_TYPE_SEEMORE = "SeeMore";
    /**
     * Destination constants carry short values, e.g. DESTINATIONURL is just "URL".
     */
    public static final String DESTINATIONURL = "URL";
    public static final String DESTINATIONPAGE = "Page";
    public static final String DESTINATIONMAP = "Map";
    public static final String DESTINATIONPAR = "Par";
    /**
     * Device values are lowercase, unlike every other value in this class.
     */
    public static final String DEVICE_PHONE = "phone";
    public static final String DEVICE_TABLET = "tablet";
}
