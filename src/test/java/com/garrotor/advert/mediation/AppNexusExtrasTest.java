package com.garrotor.advert.mediation;

import android.app.Activity;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.util.Pair;

import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.TargetingParameters;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppNexusExtrasTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Uri request(AppNexusExtras extras) {
        // Builds the URL these extras would send for keyword "kw" at banner size, so each query
        // parameter can be read back.
        return Uri.parse(extras.toAdRequest().toUrl("http://127.0.0.1/", "kw", AdSize.BANNER));
    }

    private static AppNexusExtras extras() {
        AppNexusExtras extras = new AppNexusExtras();
        extras.setPartnerKeyword("kw");
        extras.setCategory(Category.WEATHER);
        extras.setDisplayBlockId(7);
        extras.setPosition("abc");
        assertTrue(extras.addCustomParameter("age", "34"));
        // The key "k" is refused, so the request must not carry it.
        assertFalse(extras.addCustomParameter("k", "reserved"));
        return extras;
    }

    @Test
    public void keywordsTravelThroughTheAppNexusViewToTheVerveRequest() {
        AdView appNexusView = new AdView(activity);
        // This keyword must be gone afterwards: setParamsToAdView replaces the view's keywords
        // rather than adding to them.
        appNexusView.addCustomKeywords("stale", "x");
        extras().setParamsToAdView(appNexusView);

        ArrayList<Pair<String, String>> keywords = appNexusView.getCustomKeywords();
        assertTrue(keywords.contains(new Pair<>("key_partner_keyword", "kw")));
        assertTrue(keywords.contains(new Pair<>("age", "34")));
        assertFalse(keywords.contains(new Pair<>("stale", "x")));

        // The keywords come back as TargetingParameters, the form the adapter receives them in.
        AppNexusExtras received = new BaseMediationEvent().getAndValidateExtras(activity, "T", false,
                new TargetingParameters(keywords));
        assertEquals("kw", received.getPartnerKeyword());
        Uri request = request(received);
        // Category.WEATHER is sent as c=2.
        assertEquals("2", request.getQueryParameter("c"));
        assertEquals("7", request.getQueryParameter("db"));
        assertEquals("1", request.getQueryParameter("med"));
        // "abc" is no position: UNKNOWN, not sent; custom parameters are not AppNexus keywords
        assertNull(request.getQueryParameter("pos"));
        assertNull(request.getQueryParameter("age"));
    }

    @Test
    public void parcelRoundTripKeepsEverythingSent() {
        AppNexusExtras extras = extras();
        extras.setPosition("1");
        Location location = new Location("gps");
        // Out-of-range coordinates: the request carries 90.0 for latitude 95, and -170.0 for
        // longitude 190 (190 − 360).
        location.setLatitude(95);
        location.setLongitude(190);
        extras.setLocation(location);
        // A null postal code leaves the parameter out, before and after the parcel round trip.
        extras.setPostal(null);

        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel would start at the end of
        // what was written.
        parcel.setDataPosition(0);
        Uri copy = request(AppNexusExtras.CREATOR.createFromParcel(parcel));

        // The whole URL must match, so every sent value survives the parcel, custom parameters
        // such as "age" included.
        assertEquals(request(extras), copy);
        assertEquals("1", copy.getQueryParameter("pos"));
        assertEquals("34", copy.getQueryParameter("age"));
        assertEquals("90.0", copy.getQueryParameter("lat"));
        assertEquals("-170.0", copy.getQueryParameter("long"));
        assertNull(copy.getQueryParameter("postal"));
    }

    @Test
    public void partnerKeywordOfTheLineItemComesFirst() {
        BaseMediationEvent event = new BaseMediationEvent();
        // With null targeting the extras default to the NEWS_AND_INFORMATION category.
        AppNexusExtras extras = event.getAndValidateExtras(activity, "T", true, null);
        assertEquals(Category.NEWS_AND_INFORMATION, extras.getCategory());
        extras.setPartnerKeyword("fromExtras");
        // A null line-item keyword falls back to the extras; a line-item keyword wins over them.
        assertEquals("fromExtras", event.getAndValidatePartnerKeyword(activity, "T", null, extras));
        assertEquals("line", event.getAndValidatePartnerKeyword(activity, "T", "line", extras));
    }
}
