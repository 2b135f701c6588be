/*
 * Checks that a launch with the registration flag already set goes from Activity_Splash to
 * Container after three seconds.
 */
package com.calrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void registeredLaunchOpensContainerAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the flag synchronously, so it is stored before the splash is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("senddetailsoursever", true).commit();

        Robolectric.buildActivity(Activity_Splash.class).setup();
        // At 2900 ms nothing has started. After 100 ms more, 3000 ms in all, Container must have
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Container.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
