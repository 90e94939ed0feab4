package com.garrotor.advert.vrvtypes;

import com.garrotor.advert.internal.PropertyParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ResizeTypesTest {
    @Test
    public void boundsAndAttributesRoundTrip() throws Exception {
        String json = new ResizeBounds(1, 2, 300, 250).getJson();
        // Key order is x, y, width, height, with no spaces.
        assertEquals("{\"x\":1,\"y\":2,\"width\":300,\"height\":250}", json);
        ResizeBounds bounds = new ResizeBounds();
        bounds.parseFromJson(json);
        assertEquals(300, bounds.getWidth());
        assertEquals(2, bounds.getY());

        ResizeAttributes attributes = new ResizeAttributes();
        attributes.parseFromJson(new ResizeAttributes(true).getJson());
        assertTrue(attributes.isResizeAnimation());
    }

    @Test
    public void missingKeyFailsAfterEarlierFields() throws Exception {
        // The 9s show which fields parsing wrote: fields are set as read, so when height is
        // missing width is already 3 and height keeps 9.
        ResizeBounds bounds = new ResizeBounds(9, 9, 9, 9);
        try {
            bounds.parseFromJson("{\"x\":1,\"y\":2,\"width\":3}");
            fail();
        } catch (PropertyParseException expected) {
            assertEquals(3, bounds.getWidth());
            assertEquals(9, bounds.getHeight());
        }
    }
}
