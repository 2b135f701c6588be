/*
 * Checks that a long press and drag on the rearrange grid swaps two albums. The new order must
 * appear in Singleton.albumlist and in the data from getAlbumData. The grid must still hold both
 * albums after its fragment is detached and attached again.
 */
package com.calrimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class RearrangeTest {

    @Test
    public void longPressAndDragSwapsAndSavesAlbums() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<AlbumModel> albums = new ArrayList<>();
        for (String id : new String[]{"A1", "B2"}) {
            // A1 gets a red cover and B2 a blue one at mittallabs/<id>/800/001.jpg; the models
            // carry only their ids.
            File cover = new File(context.getFilesDir(), "mittallabs/" + id + "/800/001.jpg");
            cover.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(id.equals("A1") ? Color.RED : Color.BLUE);
            FileOutputStream out = new FileOutputStream(cover);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            AlbumModel model = new AlbumModel();
            model.setmAlbumid(id);
            albums.add(model);
        }
        Singleton.getInstance().albumlist = albums;

        Container activity = Robolectric.buildActivity(Container.class).setup().get();
        // Tapping the rearrange tab puts the grid's fragment in the container, and idling lets
        // that transaction run.
        activity.findViewById(R.id.relative_layout_rearrange).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) activity.findViewById(R.id.dynamic_grid);
        // The grid is measured and laid out by hand at 480 by 800, so its children exist and have
        // bounds to aim the drag at.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // The long click listener is called directly on child 0, as a long press on A1's cell
        // would call it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);

        View target = grid.getChildAt(1);
        // The drag ends at the centre of B2's cell, computed from that child's bounds.
        float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t; the move comes 50 ms later and the up 100 ms
        // later.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals("B2", Singleton.getInstance().albumlist.get(0).getmAlbumid());
        assertEquals("A1", Singleton.getInstance().albumlist.get(1).getmAlbumid());
        // The order from getAlbumData must match too: B2 before A1.
        List<AlbumModel> saved = Singleton.getInstance().getAlbumData(context);
        assertEquals("B2", saved.get(0).getmAlbumid());
        assertEquals("A1", saved.get(1).getmAlbumid());

        Fragment rearrange = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching and attaching rebuilds the fragment's view, so the new grid must be filled
        // again with both albums.
        activity.getSupportFragmentManager().beginTransaction().detach(rearrange).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(rearrange).commitNow();
        assertEquals(2, ((GridView) activity.findViewById(R.id.dynamic_grid)).getAdapter().getCount());
    }
}
