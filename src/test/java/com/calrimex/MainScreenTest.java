/*
 * Drives Container's bottom tabs and its back key. Each tab swaps the fragment in R.id.container
 * and lights only its own icon. Back first closes an open share slider and only then asks to quit.
 * setUp clears the albums and CurlActivity.flag, builds the activity, and runs the main looper
 * until idle.
 */
package com.calrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import curl.CurlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Container container;

    @Before
    public void setUp() {
        Singleton.getInstance().albumlist.clear();
        CurlActivity.flag = false;
        container = Robolectric.buildActivity(Container.class).setup().get();
        // Idling runs whatever the activity posted during setup before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsScreenAndHighlightsItsIcon() throws Exception {
        // The five arrays run in parallel. Position tab holds the tab's button, its fragment
        // class, its icon view, and that icon's plain and highlighted drawables.
        int[] tabs = {R.id.relative_layout_home, R.id.relative_layout_add, R.id.relative_layout_rearrange, R.id.relative_layout_help};
        Class<?>[] screens = {Home_Screen_with_Album_Fragment.class, Add_album_Fragment.class, MainActivity.class, HelpAndFaq.class};
        int[] icons = {R.id.image_view_home, R.id.image_view_add_album, R.id.image_view_rearrange, R.id.image_view_help};
        int[] plain = {R.drawable.home_ft_ic, R.drawable.addalbum_ft_ic, R.drawable.rearrange_ft_ic, R.drawable.helpfaq_ft_ic};
        int[] lit = {R.drawable.home_ft_ic_h, R.drawable.addalbum_ft_ic_h, R.drawable.rearrange_ft_ic_h, R.drawable.helpfaq_ft_ic_h};
        for (int tab = 0; tab < tabs.length; tab++) {
            container.findViewById(tabs[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[tab], container.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            for (int i = 0; i < icons.length; i++) {
                ImageView icon = (ImageView) container.findViewById(icons[i]);
                // Example: for tab 2, rearrange, only image_view_rearrange may come from
                // rearrange_ft_ic_h, and the other three icons must use their plain drawables.
                assertEquals(i == tab ? lit[i] : plain[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // The loop ends on the help tab, so this web view belongs to the fragment now shown.
        WebView help = (WebView) container.findViewById(R.id.web_view_help_and_faq);
        assertEquals("file:///android_asset/html/index.html", shadowOf(help).getLastLoadedUrl());
        // Opening the asset throws IOException if html/index.html is not packaged, so the loaded
        // URL must point at a real file.
        container.getAssets().open("html/index.html").close();
    }

    @Test
    public void backClosesShareSliderThenAsksToQuit() {
        container.onShareClicked("A1", "http://albumshop.example/Album/A1.zip");
        assertTrue(container.findViewById(R.id.shareslider).isActivated());

        container.onBackPressed();
        assertFalse(container.findViewById(R.id.shareslider).isActivated());
        // The first back only closes the slider; no dialog may be shown yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        container.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Do you want quit?", shadowOf(dialog).getTitle());
    }
}
