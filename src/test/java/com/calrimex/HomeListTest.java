/*
 * Checks that Container's album list shows one row per album in Singleton.albumlist, with its
 * bride-and-groom and studio texts. Tapping a row must start CurlActivity with the album's code
 * and share URL as extras. Tapping an album whose cover file is absent must leave Container on
 * screen.
 */
package com.calrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import curl.CurlActivity;

import device.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    @Test
    public void homeListShowsAlbumsAndTapOpensViewer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<AlbumModel> albums = new ArrayList<>();
        for (String id : new String[]{"A1", "B2"}) {
            // Each cover is a 30 by 20 green JPEG at mittallabs/<id>/800/001.jpg under the app's
            // files folder, and the model's image path points at that file.
            File cover = new File(context.getFilesDir(), "mittallabs/" + id + "/800/001.jpg");
            cover.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            FileOutputStream out = new FileOutputStream(cover);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            AlbumModel model = new AlbumModel();
            model.setmAlbumid(id);
            model.setmImgpath(cover.getPath());
            model.setmBrideGroom("Bride & Groom " + id);
            model.setmStudioName("Studio " + id);
            model.setShareUrl("http://127.0.0.1/Album/" + id + ".zip");
            albums.add(model);
        }
        // Replacing the list before the activity is built makes the list view read these two
        // albums.
        Singleton.getInstance().albumlist = albums;

        Container activity = Robolectric.buildActivity(Container.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.list_view_albums);
        // Two children means both rows were laid out, in the list's order: A1, then B2.
        assertEquals(2, list.getChildCount());
        assertEquals("Bride & Groom A1", ((TextView) list.getChildAt(0).findViewById(R.id.text_bride_groom)).getText().toString());
        assertEquals("Studio B2", ((TextView) list.getChildAt(1).findViewById(R.id.text_studio_name)).getText().toString());

        View first = list.getChildAt(0);
        // performItemClick calls the list's item click listener for row 0, as a tap would.
        list.performItemClick(first, 0, list.getItemIdAtPosition(0));
        // getNextStartedActivity returns the intent the activity passed to startActivity, or null
        // if there was none.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("A1", started.getStringExtra("album_code"));
        assertEquals("http://127.0.0.1/Album/A1.zip", started.getStringExtra("share"));
    }

    @Test
    public void albumWhoseFolderIsGoneReturnsToHome() {
        Device phone = new Device();
        AlbumModel model = new AlbumModel();
        model.setmAlbumid("GONE1");
        // The path is built, but no file is written there, so the album's folder does not exist.
        model.setmImgpath(new File(phone.app.getFilesDir(), "mittallabs/GONE1/800/001.jpg").getPath());
        model.setShareUrl("http://127.0.0.1/Album/GONE1.zip");
        Singleton.getInstance().albumlist = new ArrayList<>(Collections.singletonList(model));

        phone.launch(Container.class);
        phone.tapItem("list_view_albums", 0);

        // After the tap, Container must still be the current screen.
        assertTrue(phone.current() instanceof Container);
    }
}
