/*
 * Builds Web_service_Link through its full lifecycle and checks that its R.id.text view is shown
 * on screen.
 */
package com.calrimex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void webServiceLinkShowsItsText() {
        Web_service_Link activity = Robolectric.buildActivity(Web_service_Link.class).setup().get();

        assertTrue(activity.findViewById(R.id.text).isShown());
    }
}
