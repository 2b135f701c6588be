/*
 * Checks the album pager inside ViewPagerActivity: it must hold four pages of the listed fragment
 * classes. A fake drag also checks how the page transformer reshapes the first page and restores
 * it.
 */
package com.calrimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumPagerTest {

    @Test
    public void pagerShowsFourAlbumPagesAndTurnsThem() {
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment_Album album = (Fragment_Album) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        assertEquals(4, album.myPager.getAdapter().getCount());
        assertEquals(Main_Album.class, album.adapter.getItem(0).getClass());
        assertEquals(Main_Album2.class, album.adapter.getItem(1).getClass());
        assertEquals(Main_Album3.class, album.adapter.getItem(2).getClass());
        assertEquals(Main_Album.Main_Album4.class, album.adapter.getItem(3).getClass());

        CustomViewPager pager = album.myPager;
        View first = null;
        // The first page is the child whose left edge is at 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) first = pager.getChildAt(i);
        }
        pager.beginFakeDrag();
        // Dragging left by half the width puts the first page at position -0.5, where the
        // transformer must give a rotation of -17.5 and a scale of 0.5.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(-17.5f, first.getRotationY(), 0.001f);
        assertEquals(0.5f, first.getScaleX(), 0.001f);
        // Dragging back to position 0 must return the page to no rotation and full size.
        pager.fakeDragBy(pager.getWidth() / 2f);
        assertEquals(0f, first.getRotationY(), 0.001f);
        assertEquals(1f, first.getScaleX(), 0.001f);
    }
}
