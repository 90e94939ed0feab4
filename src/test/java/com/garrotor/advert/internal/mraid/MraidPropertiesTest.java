package com.garrotor.advert.internal.mraid;

import org.json.JSONException;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class MraidPropertiesTest {
    @Test
    public void expandJsonKeepsAbsentKeysAndDropsNullCustomClose() throws JSONException {
        ExpandProperties props = new ExpandProperties( 320, 480, null );
        props.parseJson( "{\"width\":600}" );
        assertEquals( "{\"width\":600,\"height\":480,\"isModal\":true}", props.toJson() );
        assertFalse( props.isDefaultSize() );
    }

    @Test
    public void expandWrongTypeThrowsAfterEarlierFields() {
        ExpandProperties props = new ExpandProperties( 320, 480, true );
        try {
            props.parseJson( "{\"width\":1,\"height\":\"tall\"}" );
            fail();
        } catch ( JSONException expected ) {
            assertEquals( 1, props.getWidth() );
            assertEquals( 480, props.getHeight() );
        }
    }

    @Test
    public void orientationJsonRoundTripIgnoresUnknownOrientation() throws JSONException {
        OrientationProperties props = new OrientationProperties( true, OrientationProperties.Orientation.NONE );
        props.parseJson( "{\"allowOrientationChange\":false,\"forceOrientation\":\"landscape\"}" );
        assertEquals( "{\"allowOrientationChange\":false,\"forceOrientation\":\"landscape\"}", props.toJson() );

        props.parseJson( "{\"forceOrientation\":\"Portrait\"}" );
        assertEquals( OrientationProperties.Orientation.LANDSCAPE, props.getOrientation() );
    }
}
