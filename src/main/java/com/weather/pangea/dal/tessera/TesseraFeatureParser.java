package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.geom.InternationalDateLineAdjuster;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.xml.XmlPullParserUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parser for GML from Tessera.
 */
@ThreadSafe
public class TesseraFeatureParser implements TileParser<Collection<Feature>> {

    private static final String TAG = "TesseraFeatureParser";

    private static final String GML_NAMESPACE = "http://www.opengis.net/gml";
    private static final String FEATURE_ID_TAG = "FeatureID";
    private static final String FEATURE_TAG = "featureMember";
    private static final String POLYGON_PROPERTY_TAG = "polygonProperty";
    private static final String POLYLINE_PROPERTY_TAG = "lineStringProperty";
    private static final String COORDINATES_TAG = "coordinates";
    private static final String POINT_PROPERTY_TAG = "pointProperty";

    private static final String POINT_COORD_TAG = "coord";
    private static final Pattern COORDINATE_SPLIT_PATTERN = Pattern.compile("[ ]*[ ,]+[ ]*");

    private final InternationalDateLineAdjuster idlAdjuster = new InternationalDateLineAdjuster();

    @Override
    public List<Collection<Feature>> parse(byte[] tileData,
                                           List<TileDownloadParameters> readyTiles) throws ValidationException {
        // Each call handles exactly one tile, and the result list holds one entry to match.
        Preconditions.checkArgument(readyTiles.size() == 1, "Must have exactly one downloaded tile");

        try {
            Collection<Feature> features = new ArrayList<>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            pullParser.setInput(new ByteArrayInputStream(tileData), null);
            // Moves onto the root element; the loop below then walks only its direct children.
            pullParser.nextTag();
            // Stops at the root's end tag; every child is either parsed whole or skipped, so the
            // next end tag seen is the root's.
            while (pullParser.next() != XmlPullParser.END_TAG) {
                if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (FEATURE_TAG.equals(pullParser.getName())) {
                    Feature feature = parseFeature(pullParser);
                    if (feature != null) {
                        features.add(feature);
                    }
                } else {
                    // Not a feature we recognize
                    XmlPullParserUtil.skipTag(pullParser);
                }
            }
            // Features with no geometry are dropped, so the collection can be empty.
            return Collections.singletonList(features);
        } catch (XmlPullParserException | IOException e) {
            throw new ValidationException("Unable to parse GML", e);
        }
    }

    /**
     * Parses a single feature. The parser should be at the open tag for the feature before the call.
     *
     * @param pullParser parser to use
     *
     * @return parsed feature
     * @throws IOException             if there is an IO exception
     * @throws XmlPullParserException  if the parser tells us there is an issue
     * @throws ValidationException     if the data is not in the format we expect
     */
    @CheckForNull
    private Feature parseFeature(XmlPullParser pullParser) throws IOException, XmlPullParserException, ValidationException {
        TesseraFeatureBuilder builder = new TesseraFeatureBuilder();
        // Throws unless the parser is on a GML featureMember start tag.
        pullParser.require(XmlPullParser.START_TAG, GML_NAMESPACE, FEATURE_TAG);
        while (pullParser.next() != XmlPullParser.END_TAG) {
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // The ID is read even after a geometry is found, so it can appear before or after the
            // geometry.
            if (FEATURE_ID_TAG.equals(pullParser.getName())) {
                builder.id = XmlPullParserUtil.readText(pullParser);
            } else if (!builder.isFeatureSet()){
                // Only parse properties and geometry if we haven't yet found a geometry
                parseFeatureElement(pullParser, builder);
            } else {
                // Once one child element has yielded a geometry, later elements are skipped whole
                XmlPullParserUtil.skipTag(pullParser);
            }
        }
        return builder.build();
    }

    private void parseFeatureElement(XmlPullParser pullParser,
                                     TesseraFeatureBuilder builder) throws XmlPullParserException, IOException, ValidationException {
        while (pullParser.next() != XmlPullParser.END_TAG) {
            // Advance until we get to the start of a tag
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // If we get here, we've found a tag
            if (GML_NAMESPACE.equals(pullParser.getNamespace())) {
                // This is a GML element
                switch (pullParser.getName()) {
                    case POLYGON_PROPERTY_TAG:
                        builder.polygon = readFirstPolygon(pullParser);
                        break;
                    case POLYLINE_PROPERTY_TAG:
                        builder.polyline = readFirstPolyline(pullParser);
                        break;
                    case POINT_PROPERTY_TAG:
                        builder.point = readFirstPoint(pullParser);
                        break;
                    default:
                        // Unrecognized element
                        XmlPullParserUtil.skipTag(pullParser);
                        break;
                }
            } else {
                // It's not in the GML namespace, should be a property
                builder.properties.put(pullParser.getName(), XmlPullParserUtil.readText(pullParser));
            }
        }
    }

    @CheckForNull
    private LatLng readFirstPoint(XmlPullParser pullParser) throws IOException, XmlPullParserException, ValidationException {
        String latitude = null;
        String longitude = null;
        // The starting depth is saved so the parser can be returned to the property element,
        // whatever was consumed inside coord.
        int depth = pullParser.getDepth();
        if (XmlPullParserUtil.moveToStartOfTag(pullParser, POINT_COORD_TAG, GML_NAMESPACE)) {
            while (pullParser.next() != XmlPullParser.END_TAG) {
                if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                // GML X is the longitude and Y the latitude.
                if ("X".equals(pullParser.getName()) && GML_NAMESPACE.equals(pullParser.getNamespace())) {
                    longitude = XmlPullParserUtil.readText(pullParser);
                } else if ("Y".equals(pullParser.getName()) && GML_NAMESPACE.equals(pullParser.getNamespace())) {
                    latitude = XmlPullParserUtil.readText(pullParser);
                } else {
                    // Unrecognized tag
                    XmlPullParserUtil.skipTag(pullParser);
                }
            }
            XmlPullParserUtil.returnToDepth(pullParser, depth);
        }
        return convertToPoint(latitude, longitude);
    }

    @CheckForNull
    private LatLng convertToPoint(@Nullable String latitude,
                                  @Nullable String longitude) throws ValidationException {
        // A point with neither coordinate is treated as absent; one with only a single coordinate
        // is an error.
        if (latitude == null && longitude == null) {
            return null;
        } else if (latitude == null) {
            throw new ValidationException("Point did not contain a latitude");
        } else if (longitude == null) {
            throw new ValidationException("Point did not contain a longitude");
        } else {
            return parseCoordinate(latitude, longitude);
        }
    }

    /**
     * Reads the first polygon in a property by reading the text of its "coordinates" tag.
     *
     * @param pullParser XML parser
     *
     * @return the found polygon. Empty if no polygon was found or the found polygon was not a valid
     *         polygon (not closed, not the right number of points).
     * @throws XmlPullParserException if the parser gives an error
     * @throws IOException            if there is an I/O error while parsing
     * @throws ValidationException    if the format is not as expected
     */
    @CheckForNull
    private Polygon readFirstPolygon(XmlPullParser pullParser) throws XmlPullParserException, IOException, ValidationException {
        Polyline exteriorRing = readFirstPolyline(pullParser);
        if (exteriorRing == null) {
            return null;
        } else if (!exteriorRing.isClosed()) {
            LogUtil.w(TAG, "Polygon not closed");
            return null;
        } else {
            return new Polygon(Collections.singletonList(exteriorRing));
        }
    }

    /**
     * Reads the contents of a node that is either a polyline type or part of a polygon (exterior or
     * interior ring).
     *
     * @param pullParser XML parser to use while reading the node
     *
     * @return polyline for the line connecting the points, or {@code null} if no polyline could be
     *         parsed
     *
     * @throws IOException            if reading the node fails due to IO
     * @throws XmlPullParserException if reading the node fails for other reasons
     * @throws ValidationException    if the format is not as expected
     */
    @CheckForNull
    private Polyline readFirstPolyline(XmlPullParser pullParser) throws IOException, XmlPullParserException, ValidationException {
        String coordinateString = XmlPullParserUtil.readTextForTag(pullParser, COORDINATES_TAG, GML_NAMESPACE);
        if (coordinateString.isEmpty()) {
            LogUtil.w(TAG, "LineString did not any points");
            return null;
        }

        // Coordinates come as longitude, latitude pairs
        String[] coordinates = COORDINATE_SPLIT_PATTERN.split(coordinateString);
        // The split must give whole lon/lat pairs, e.g. "1,2 3,4" splits into 4 tokens, which is 2
        // points.
        if (coordinates.length % 2 != 0) {
            throw new ValidationException("Coordinates do not contain two points each");
        }

        // Fewer than 4 tokens means a single point, which cannot form a line.
        if (coordinates.length < 4) {
            // Only contained 1 point
            LogUtil.w(TAG, "LineString did not contain enough points");
            return null;
        }

        Collection<LatLng> points = new ArrayList<>(coordinates.length / 2);
        for (int i = 0; i < coordinates.length; i += 2) {
            // The token order is longitude then latitude, so index i+1 is passed as the latitude.
            points.add(parseCoordinate(coordinates[i + 1], coordinates[i]));
        }
        // Points are adjusted for crossing the international date line before the line is built.
        List<LatLng> adjustedPoints = idlAdjuster.adjust(points);
        return new Polyline(adjustedPoints);
    }

    private LatLng parseCoordinate(String latString, String lonString) throws ValidationException {
        try {
            double longitude = Double.parseDouble(lonString);
            double latitude = Double.parseDouble(latString);
            // makeValid brings out-of-range values into range instead of rejecting them.
            return LatLng.makeValid(latitude, longitude);
        } catch (NumberFormatException e) {
            throw new ValidationException("Unable to parse latitude or longitude", e);
        }
    }
}
