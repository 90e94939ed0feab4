package com.weather.pangea.dal.tessera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeatureBuilder;
import com.weather.pangea.model.feature.PolygonFeatureBuilder;
import com.weather.pangea.model.feature.PolylineFeatureBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TesseraFeatureParserTest {

    /**
     * Wraps the members in a feature collection declaring the wfs, gml and w prefixes. One tile is
     * passed, so exactly one feature collection must come back.
     */
    private static List<Feature> parse(String members) throws ValidationException {
        String gml = "<wfs:FeatureCollection xmlns:wfs='http://www.opengis.net/wfs' "
                + "xmlns:gml='http://www.opengis.net/gml' xmlns:w='urn:w'>" + members + "</wfs:FeatureCollection>";
        List<TileDownloadParameters> tiles = Collections.singletonList(new TileDownloadParameters() { });
        List<Collection<Feature>> parsed =
                new TesseraFeatureParser().parse(gml.getBytes(StandardCharsets.UTF_8), tiles);
        assertEquals(1, parsed.size());
        return new ArrayList<>(parsed.get(0));
    }

    private static String line(String coordinates) {
        // The spaces inside the coordinates element check that surrounding whitespace is ignored.
        return "<gml:lineStringProperty><gml:LineString><gml:coordinates> " + coordinates
                + " </gml:coordinates></gml:LineString></gml:lineStringProperty>";
    }

    @Test
    public void parseReadsAPolylineFeatureWithItsIdAndProperties() throws ValidationException {
        // Each pair is longitude then latitude. Child elements of the feature become properties,
        // and the FeatureID beside it is both a property and the feature id.
        List<Feature> features = parse("<gml:featureMember><w:Front><w:kind>cold</w:kind>"
                + line("-80.1,25.2 -80.3,25.4") + "</w:Front><FeatureID>42</FeatureID></gml:featureMember>");

        Map<String, Object> properties = new HashMap<>();
        properties.put("kind", "cold");
        properties.put("FeatureID", "42");
        Feature expected = new PolylineFeatureBuilder()
                .setPolyline(new Polyline(Arrays.asList(new LatLng(25.2, -80.1), new LatLng(25.4, -80.3))))
                .setProperties(properties).setId("42").build();
        assertEquals(Collections.singletonList(expected), features);
    }

    @Test
    public void parseSkipsWhatFollowsAGeometryAndKeepsLaterFeatures() throws ValidationException {
        String point = "<gml:pointProperty><gml:Point><gml:coord><gml:X>10</gml:X><gml:Y>20</gml:Y>"
                + "</gml:coord></gml:Point></gml:pointProperty>";
        // The ring crosses the date line, so its points are moved to stay continuous.
        String ring = "<gml:polygonProperty><gml:Polygon><gml:outerBoundaryIs><gml:LinearRing><gml:coordinates>"
                + "179,10 -179,10 -179,11 179,10</gml:coordinates></gml:LinearRing></gml:outerBoundaryIs>"
                + "</gml:Polygon></gml:polygonProperty>";
        // The boundedBy element before the members is skipped. In the first member the w:B element
        // after the geometry adds neither properties nor a feature. The member whose polygon
        // property holds a line string gives no feature.
        List<Feature> features = parse("<gml:boundedBy><gml:null>none</gml:null></gml:boundedBy>"
                + "<gml:featureMember><w:A>" + point + "</w:A><w:B><w:c>1</w:c></w:B></gml:featureMember>"
                + "<gml:featureMember><w:Unclosed>" + line("1,1 2,2").replace("lineString", "polygon")
                + "</w:Unclosed></gml:featureMember>"
                + "<gml:featureMember><w:C>" + ring + "</w:C></gml:featureMember>");

        Map<String, Object> none = Collections.emptyMap();
        // -179 is written as 181, so each step is 2 degrees rather than 358.
        Polyline exterior = new Polyline(Arrays.asList(new LatLng(10, 179), new LatLng(10, 181),
                new LatLng(11, 181), new LatLng(10, 179)));
        assertEquals(Arrays.asList(
                new PointFeatureBuilder().setGeoPoint(new LatLng(20, 10)).setProperties(none).build(),
                new PolygonFeatureBuilder().setPolygon(new Polygon(Collections.singletonList(exterior)))
                        .setProperties(none).build()),
                features);
    }

    @Test
    public void parseRejectsMalformedCoordinates() {
        // A pair with one number, a non-numeric longitude, and a point with X but no Y.
        for (String member : Arrays.asList(line("1,2 3"), line("1,2 x,4"),
                "<gml:pointProperty><gml:Point><gml:coord><gml:X>1</gml:X></gml:coord></gml:Point></gml:pointProperty>")) {
            try {
                parse("<gml:featureMember><w:A>" + member + "</w:A></gml:featureMember>");
                fail("accepted " + member);
            } catch (ValidationException expected) {
                // Each is refused.
            }
        }
    }
}
