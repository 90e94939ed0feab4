package com.garrotor.advert.internal.links;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class UrlHandlerChainTest {
    private final Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
    private int finished;

    private UrlHandlerChain chain() {
        UrlHandler.HandlerListener listener = () -> finished++;
        UrlHandlerChain chain = new UrlHandlerChain();
        chain.addHandler( new GeoLinkHandler( activity, listener ) );
        chain.addHandler( new MailtoLinkHandler( activity, listener ) );
        chain.addHandler( new SmsLinkHandler( activity, listener ) );
        return chain;
    }

    @Test
    public void dispatchesEachSchemeToItsHandler() {
        UrlHandlerChain chain = chain();

        assertTrue( chain.dispatchUrl( "mailto:a@b.c" ) );
        Intent mail = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Intent.ACTION_SENDTO, mail.getAction() );
        assertEquals( "mailto:a@b.c", mail.getDataString() );

        assertTrue( chain.dispatchUrl( "geo:1,2" ) );
        assertEquals( Intent.ACTION_VIEW, shadowOf( activity ).getNextStartedActivity().getAction() );

        assertTrue( chain.dispatchUrl( "smsto:123" ) );
        assertEquals( "smsto:123", shadowOf( activity ).getNextStartedActivity().getDataString() );
        assertEquals( 3, finished );
    }

    @Test
    public void unclaimedUrlIsNotHandled() {
        assertFalse( chain().dispatchUrl( "http://x" ) );
        assertNull( shadowOf( activity ).getNextStartedActivity() );
        assertEquals( 0, finished );
    }
}
