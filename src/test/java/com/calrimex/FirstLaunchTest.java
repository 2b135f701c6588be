/*
 * Drives the first launch of Activity_Splash against a local AlbumShopServer and checks that it
 * ends on Container with one push registration recorded. One test starts with Google Play services
 * present; the other installs them after the prompt.
 */
package com.calrimex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import albumshop.AlbumShopServer;

import device.Device;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    private AlbumShopServer server;

    @Before
    public void setUp() throws Exception {
        // Singleton's fields are static and outlive a test, so the album list and registration id
        // are reset before each one.
        Singleton.getInstance().albumlist.clear();
        Singleton.registrationid = null;
        server = AlbumShopServer.start(0, new File("stubs/albums"));
        // Java's standard http.proxyHost and http.proxyPort properties send HTTP connections that
        // honour them to the stub server's port. tearDown clears them so later tests use no proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void firstLaunchRegistersAndOpensContainer() {
        Device phone = new Device();
        phone.install("com.google.android.gms");
        phone.launch(Activity_Splash.class);

        assertTrue(phone.current() instanceof Container);
        assertNotNull(Singleton.registrationid);
        // The server must hold exactly one registration: a pair of the device id and the push
        // token.
        assertEquals(1, server.registrations().size());
        assertArrayEquals(new String[]{Singleton.deviceid, Singleton.registrationid}, server.registrations().get(0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(phone.app).getBoolean("senddetailsoursever", false));
    }

    @Test
    public void missingPlayServicesAsksForThemAndRegistersOnceInstalled() {
        Device phone = new Device();
        Activity splash = phone.launch(Activity_Splash.class);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Without Play services, no service may start before the dialog is answered.
        assertNull(shadowOf(phone.app).getNextStartedService());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        phone.install("com.google.android.gms");
        // The first intent in phone.outside is passed as the request intent, so the splash
        // receives RESULT_OK for the request it made.
        shadowOf(splash).receiveResult(phone.outside.get(0), Activity.RESULT_OK, null);
        phone.settle();

        assertTrue(phone.current() instanceof Container);
        assertEquals(1, server.registrations().size());
    }
}
