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

        View page = new View(activity);
        page.layout(0, 0, 400, 600);
        AlbumTransformer transformer = new AlbumTransformer();
        transformer.transformPage(page, -0.5f);
        assertEquals(-17.5f, page.getRotationY(), 0.001f);
        assertEquals(0.5f, page.getScaleX(), 0.001f);
        transformer.transformPage(page, 0f);
        assertEquals(0f, page.getRotationY(), 0.001f);
        assertEquals(1f, page.getScaleX(), 0.001f);
    }
}
