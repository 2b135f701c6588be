/*
 * Exercises the share slider that Container opens for album A1. An installed app gets a system
 * chooser wrapping a send intent with the album's cover. Facebook opens its share activity once
 * the cover has loaded. An app that is not installed gets a toast and no activity.
 */
package com.calrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.facebook.FacebookActivity;

import curl.CurlActivity;

import device.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Application app;
    private Container container;

    @Before
    public void setUp() throws Exception {
        Singleton.getInstance().albumlist.clear();
        CurlActivity.flag = false;
        app = new Device().app;
        // A 20 by 20 JPEG is written as A1's cover at the per-album path, so the share has an
        // image to attach.
        File cover = new File(app.getFilesDir(), "mittallabs/A1/800/001.jpg");
        cover.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cover);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        container = Robolectric.buildActivity(Container.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        container.onShareClicked("A1", "http://albumshop.example/Album/A1.zip");
    }

    @Test
    public void installedAppGetsChooserWithCover() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // Registering com.whatsapp in the shadow package manager makes that app count as installed
        // for this test.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);

        container.findViewById(R.id.whatsappbtn).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must point at a file that is not empty.
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    @Test
    public void facebookOpensShareDialogOnceCoverLoads() throws Exception {
        container.findViewById(R.id.fbbtn).performClick();
        System.gc();
        Intent started = null;
        // Polls for up to 300 rounds. Each round sleeps 10 ms of real time for work on other
        // threads, then advances the main looper 10 ms. Polling stops once an activity has
        // started.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            started = shadowOf(app).getNextStartedActivity();
        }
        // If nothing started within the rounds, started is still null and this line fails.
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void missingAppShowsToast() {
        container.findViewById(R.id.twitterbtn).performClick();

        assertEquals("Twitter PhotoApplication not Installed", ShadowToast.getTextOfLatestToast());
        // Only the toast may result; no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
