/*
 * End-to-end checks of adding an album by code. A local stub server serves albums from a folder
 * and receives the app's HTTP traffic through the JVM proxy properties. Each test then drives a
 * fake phone from the splash screen to the code entry and checks toasts, the shared album list,
 * stored data and the fragment that is shown. The singleton list and the CurlActivity flag are
 * static, so setUp and tearDown clear them to keep tests independent.
 */
package com.calrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import albumshop.AlbumShopServer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import curl.CurlActivity;

import device.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.MetaParser;
import utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class AddAlbumTest {

    private AlbumShopServer server;
    private Device phone;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, which port() then reports.
        server = AlbumShopServer.start(0, new File("stubs/albums"));
        // With the proxy pointed at the stub, the app's plain HTTP requests reach it whatever host
        // they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Singleton.getInstance().albumlist.clear();
        CurlActivity.flag = false;
        phone = new Device();
        context = phone.app;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Singleton.getInstance().albumlist.clear();
    }

    private Container start() {
        // start() expects the splash flow to end on Container; the cast fails otherwise.
        phone.install("com.google.android.gms");
        phone.launch(Activity_Splash.class);
        return (Container) phone.current();
    }

    private void enterCode(String code) {
        ((EditText) phone.find("edit_text_enter_album_code")).setText(code);
        phone.tap("relative_layout_ok");
    }

    private static Object shownFragment(Container container) {
        return container.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void typedCodeAddsAlbumWithMetadataAndShowsHome() {
        Container container = start();
        // Metadata and the cover must come from the stub folder for this code. The cover is stored
        // under files/mittallabs/<code>/800/001.jpg.
        enterCode("WED2024");

        assertEquals(1, Singleton.getInstance().albumlist.size());
        AlbumModel album = Singleton.getInstance().albumlist.get(0);
        assertEquals("WED2024", album.getmAlbumid());
        assertEquals("Anna & Mark", album.getmBrideGroom());
        assertEquals("Sunrise Photo Studio", album.getmStudioName());
        assertEquals("Wedding", album.getEventName());
        File cover = new File(context.getFilesDir(), "mittallabs/WED2024/800/001.jpg");
        assertEquals(cover.getPath(), album.getmImgpath());
        assertTrue(cover.exists());
        assertTrue(shownFragment(container) instanceof Home_Screen_with_Album_Fragment);
        // No receiver may remain registered for the download action once the download has
        // finished.
        assertTrue(shadowOf(phone.app).getReceiversForIntent(new Intent("ACTIONDOWNLOAD")).isEmpty());
    }

    @Test
    public void invalidCodeShowsToastAndStoresNothing() {
        start();
        enterCode("NOPE");
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
        assertTrue(Singleton.getInstance().albumlist.isEmpty());
        // Nothing may appear in memory or in the stored album data.
        assertTrue(Singleton.getInstance().getAlbumData(context).isEmpty());
    }

    @Test
    public void failedDownloadClosesPopupAndStoresNothing() throws Exception {
        // The server is restarted on a folder that holds an empty album directory, so the code
        // resolves but there are no files to download. Only the port property needs updating
        // because the host stays the same.
        File albums = new File(context.getCacheDir(), "albums");
        new File(albums, "BAD1").mkdirs();
        server.stop();
        server = AlbumShopServer.start(0, albums);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        start();
        enterCode("BAD1");
        // The progress dialog must be closed again, even on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Check your Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(Singleton.getInstance().albumlist.isEmpty());
    }

    @Test
    public void emptyCodeAsksForCode() {
        start();
        enterCode("");
        assertEquals("please enter a album code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsToast() {
        start();
        // With no active network, the code is refused before any request is made.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        enterCode("WED2024");
        assertEquals("Check your Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(Singleton.getInstance().albumlist.isEmpty());
    }

    @Test
    public void albumAlreadyAddedShowsToast() {
        start();
        // A duplicate is detected by album id alone, since the existing model has no other fields
        // set.
        AlbumModel existing = new AlbumModel();
        existing.setmAlbumid("WED2024");
        Singleton.getInstance().albumlist.add(existing);
        enterCode("WED2024");
        assertEquals("Album Allready exist!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Singleton.getInstance().albumlist.size());
    }

    @Test
    public void unzipRefusesEntryOutsideTarget() throws Exception {
        // The zip holds one normal entry and one whose name climbs out of the target with "../".
        File zip = new File(context.getCacheDir(), "evil.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("ok.txt"));
        out.write("ok".getBytes("UTF-8"));
        out.putNextEntry(new ZipEntry("../evil.txt"));
        out.write("evil".getBytes("UTF-8"));
        out.close();
        File location = new File(context.getFilesDir(), "mittallabs/x");

        try {
            // unzip must throw IllegalStateException. The checks below also require that it leaves
            // neither file behind, including the normal entry that comes first.
            new Add_album_Fragment().unzip(zip.getPath(), location.getPath(), "x");
            fail();
        } catch (IllegalStateException expected) {
        }

        assertFalse(new File(location.getParentFile(), "evil.txt").exists());
        assertFalse(new File(location, "ok.txt").exists());
    }

    @Test
    public void metaParserReadsSectionsAndKeepsModelOnEmptyFile() throws Exception {
        File xml = new File(context.getFilesDir(), "A1.xml");
        FileUtils.writeStringToFile(xml, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Album>\n"
                + "<Studio><Name>Studio S</Name><Mobile>111</Mobile><Address>1 Main St</Address><City>Town</City></Studio>\n"
                + "<Photographer><Name>Pat</Name><Mobile>222</Mobile></Photographer>\n"
                + "<AlbumDetails><Name>Eve &amp; Tom</Name><CreatedDate>2024-01-02</CreatedDate>"
                + "<EventName>Party</EventName><EventDate>2024-01-01</EventDate></AlbumDetails>\n</Album>\n", "UTF-8");
        // Each XML section fills its own fields, and the &amp; entity must come back as "&".
        AlbumModel model = MetaParser.parse(context, new AlbumModel(), xml.getPath());
        assertEquals("Studio S", model.getmStudioName());
        assertEquals("111", model.getmStudioMobile());
        assertEquals("1 Main St", model.getmStudioAddress());
        assertEquals("Town", model.getmCity());
        assertEquals("Pat", model.getmPhotoigrapherName());
        assertEquals("222", model.getmPhotoigrapherMobile());
        assertEquals("Eve & Tom", model.getmBrideGroom());
        assertEquals("2024-01-02", model.getmMarriageDate());
        assertEquals("Party", model.getEventName());
        assertEquals("2024-01-01", model.getEventDate());

        File empty = new File(context.getFilesDir(), "empty.xml");
        empty.createNewFile();
        AlbumModel kept = new AlbumModel();
        kept.setmBrideGroom("Old");
        // An empty file must return the same model untouched, with no fields added.
        assertSame(kept, MetaParser.parse(context, kept, empty.getPath()));
        assertEquals("Old", kept.getmBrideGroom());
        assertNull(kept.getmStudioName());
    }

    @Test
    public void addedAlbumIsListedAfterRestart() {
        Container first = start();
        enterCode("WED2024");
        // Clearing the in-memory list forces the relaunch to load the album from storage.
        Singleton.getInstance().albumlist.clear();

        phone.launch(Activity_Splash.class);
        // Advancing the main looper by three seconds runs the splash's delayed work before the new
        // screen settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        phone.settle();

        Container container = (Container) phone.current();
        assertNotSame(first, container);
        assertTrue(shownFragment(container) instanceof Home_Screen_with_Album_Fragment);
        ListView list = (ListView) container.findViewById(R.id.list_view_albums);
        // The relaunched Container must list exactly one row, rebuilt from the persisted metadata.
        assertEquals(1, list.getChildCount());
        assertEquals("Anna & Mark", ((TextView) list.getChildAt(0).findViewById(R.id.text_bride_groom)).getText().toString());
    }
}
