/*
 * Shows a folder of album images as a book that the user flips with a page-curl view. A
 * see-through web view lies over it for pinch zoom, alongside a thumbnail strip, a slide-in
 * toolbar and a share panel. onCreate lists and sorts the image files and reads the first image to
 * choose portrait or landscape layout. It then wires the page provider, size observer and touch
 * listeners into the curl view. Each curl page is built from two consecutive images, a front and a
 * mirrored back, while spread positions 0 to n/2 (for n images) drive the zoom page, the strip
 * highlight and the share panel. The strip, zoom view and curl view all read mAlbumImages,
 * mAlbumFolder and mAlbumtype, so these must be set before those views are built.
 */
package curl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.calrimex.R;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.commons.io.FileUtils;

import utils.AudioPlayer;
import utils.Constants;
import utils.ContentSharer;

/**
 * Album viewer with page-curl flipping
 */
public class CurlActivity extends AppCompatActivity
{
    /**
     * Reset stylesheet embedded in the landscape and double-page portrait templates. It removes
     * margins, padding and borders so the images sit flush inside the web view.
     */
    private static final String CSS = "html, body, div, span, img, table, caption, tbody, tfoot, thead, tr, th, td {\n"
            + "    margin: 0;\n"
            + "    padding: 0;\n"
            + "    border: 0;\n"
            + "    hspace: 0;\n"
            + "    font-size: 0px;\n"
            + "    font: inherit;\n"
            + "    vertical-align: baseline;\n"
            + "}\n"
            + "body {\n"
            + "    line-height: 1;\n"
            + "}\n"
            + "table {\n"
            + "    border-collapse: collapse;\n"
            + "    border-spacing: 0;\n" + "}";

    /**
     * The same reset without the hspace rule. Only the single-page portrait template uses it.
     */
    private static final String CSSPORT = "html, body, div, span, img, table, caption, tbody, tfoot, thead, tr, th, td {\n"
            + "    margin: 0;\n"
            + "    padding: 0;\n"
            + "    border: 0;\n"
            + "    font-size: 0px;\n"
            + "    font: inherit;\n"
            + "    vertical-align: baseline;\n"
            + "}\n"
            + "body {\n"
            + "    line-height: 1;\n"
            + "}\n"
            + "table {\n"
            + "    border-collapse: collapse;\n"
            + "    border-spacing: 0;\n" + "}";

    /**
     * Landscape template for an inner spread: a full-size table with two equal cells. loadzoomview
     * swaps the placeholders pageimage1 and pageimage2 for file URLs.
     */
    private static final String DOUBLEPAGE_LANDSCAPE_HTML = " <html>\n"
            + " <head>\n"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=2.0\">      \n"
            + "        <style type=\"text/css\">\n"
            + CSS
            + "html, body, #wrapper {\n"
            + "   height:100%;\n"
            + "   width: 100%;\n"
            + "   margin: 0;\n"
            + "   padding: 0;\n"
            + "   border: 0;\n"
            + "}\n"
            + "#wrapper td {\n"
            + "   vertical-align: middle;\n"
            + "   text-align: center;\n"
            + "width:50%;\n"
            + "}\n"
            + "        </style>\n"
            + " \n"
            + " </head>\n"
            + " <body style=\"text-align:center;background:#191919;\">\n"
            + "   <table id=\"wrapper\">\n"
            + "      <tr>\n"
            + "         <td><img id=\"leftimg\" src=\"pageimage1\" style=\"width:100%;\" alt=\"\" /></td>\n"
            + " <td><img id=\"rightimg\"  src=\"pageimage2\" style=\"width:100%;\" alt=\"\" /></td>\n"
            + "      </tr>\n" + "   </table>    \n"
            + " </body>\n" + " </html>";

    /**
     * Landscape template for the first and last positions. It holds a single cell whose image is
     * 50% of the cell width, and only pageimage1 is replaced.
     */
    private static final String SINGLEPAGE_LANDSCAPE_HTML = " <html>\n"
            + " <head>\n"
            + "<meta name=\"viewport\" content=\"width=device-width, maximum-scale=2.0\">      \n"
            + "        <style type=\"text/css\">\n"
            + CSS
            + "html, body, #wrapper {\n"
            + "   height:100%;\n"
            + "   width: 100%;\n"
            + "   margin: 0;\n"
            + "   padding: 0;\n"
            + "   border: 0;\n"
            + "}\n"
            + "#wrapper td {\n"
            + "   vertical-align: middle;\n"
            + "   text-align: center;\n"
            + "width:50%;\n"
            + "}\n"
            + "        </style>\n"
            + " \n"
            + " </head>\n"
            + " <body style=\"text-align:center;background:#191919;\">\n"
            + "   <table id=\"wrapper\">\n"
            + "      <tr>\n"
            + "         <td><img id=\"leftimg\" src=\"pageimage1\" style=\"width:50%;\" alt=\"\" /></td>\n"
            + "      </tr>\n" + "   </table>    \n"
            + " </body>\n" + " </html>";

    /**
     * Portrait template for an inner spread: two images side by side, each 95% of the page height,
     * on the same dark background as the curl view.
     */
    private static final String DOUBLEPAGE_PORTRAIT_HTML = "<html>\n"
            + "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.5\">"
            + "        <style type=\"text/css\">\n"
            + CSS
            + "html, body, #wrapper {\n"
            + "   height:100%;\n"
            + "   width: 100%;\n"
            + "   margin: 0;\n"
            + "   padding: 0;\n"
            + "   border: 0;\n"
            + "}\n"
            + "#wrapper td {\n"
            + "   vertical-align: middle;\n"
            + "   text-align: center;\n"
            + "width:50%;\n"
            + "}\n"
            + "        </style> </head><body style=\"text-align:center;background:#191919;\">\n\n"
            + "   <img id=\"leftimg\" src=\"pageimage1\" style=\"height:95%;\"><img id=\"rightimg\"   src=\"pageimage2\" style=\"height:95%;\"></body>\n"
            + "<html>";

    /**
     * Portrait template for the first and last positions, showing one image at 95% height.
     */
    private static final String SINGLEPAGE_PORTRAIT_HTML = "<html>\n"
            + "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.5\">"
            + "<style type=\"text/css\">" + CSSPORT
            + "</style></head><body  style=\"text-align:center;background:#191919;\">\n\n"
            + "<img id=\"leftimg\" src=\"pageimage1\" style=\"height:95%;\">\n"
            + "</body>\n" + "<html>";

    /**
     * Folder on external storage that copyimgtotempdir fills with copies of the album images under
     * their original names.
     */
    private static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/albumstore/";

    private Toolbar mToolbar;

    private RecyclerView mRecyclerview;

    private MyRecyclerAdapter mRecyclerAdapter;

    /**
     * Internal-storage folder holding the album images, built in onCreate from the album code in
     * the intent. It ends in a separator because file names are appended to it directly.
     */
    private String mAlbumFolder;

    private CurlView mCurlView;

    private WebView mWebview;

    private WebView mZoomview;

    private Activity mActivity;

    private Handler actionhandler;

    private String mAlbumCode;

    private int mScreenWidth;

    private int mScreenHeight;

    private View shareslider;

    private String shareUrl;

    private int mimgWidth;

    private int mimgHeight;

    private AudioPlayer mPlayer;

    /**
     * Set to true in onBackPressed after the default back handling.
     */
    public static boolean flag;

    private LoginManager loginManager;

    private CallbackManager callbackManager;

    /**
     * Image file names sorted by name. n files give n/2 curl pages and n/2+1 spread positions.
     */
    private String[] mAlbumImages = null;

    private int mCurrentselection = 0;

    /**
     * True while the zoom web view is scaled above its first reported scale. While true, the web
     * view keeps touches for itself instead of passing them to the curl view.
     */
    private boolean iszooming = false;

    /**
     * Last index seen by onPageChanged. The flip sound plays only when a new index differs from
     * it.
     */
    private int mCurrentpageindex=0;

    /**
     * First scale reported by the zoom web view; zero means no scale has been seen yet.
     */
    private float initZoomScale=0;

    /**
     * Page width as actually drawn, reported by the curl view. Used to offset the view at the
     * first and last positions in portrait albums.
     */
    private int mActualimgwidth=0;

    /**
     * Stays LANDSCAPED unless calculatedefaultimagesize finds the first image taller than it is
     * wide.
     */
    private CurlView.ALBUMTYPE mAlbumtype= CurlView.ALBUMTYPE.LANDSCAPED;

    /**
     * showactionbar posts this with a 2000 ms delay. Because each call removes and reposts it, the
     * countdown restarts on every call.
     */
    private Runnable mActionbarhiderunnable=new Runnable() {
        @Override
        public void run() {
            hideactionbar();
        }
    };

    String position;

    GestureDetector detector;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        getWindow().getDecorView();

        mPlayer =new AudioPlayer();

        mActivity=CurlActivity.this;

        // The full display size is later used to park the share panel just off the right edge and
        // to slide it in.
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        mScreenWidth = size.x;

        mScreenHeight = size.y;

        mAlbumCode=getIntent().getStringExtra(Constants.ALBUM_CODE_IDF);

        shareUrl=getIntent().getStringExtra(Constants.ALBUM_SHARE);

        Log.d("shareurl","url************* "+shareUrl);

        // Internal files dir, then fixed subfolders with the album code from the intent between
        // them.
        mAlbumFolder=getFilesDir() + File.separator + "mittallabs/" +mAlbumCode+"/"+"800/";

        setupactionbar();

        detector=new GestureDetector(this,new GestureTap());

        mRecyclerview = (RecyclerView) findViewById(R.id.pageindicator);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);

        // Reads mScreenWidth, so the display size must already be known.
        setupshareslider();

        mRecyclerview.setLayoutManager(layoutManager);

        Log.d("position", "position************ " + mAlbumFolder);

        File srcfolder = new File(mAlbumFolder);

        if (srcfolder.exists())
        {

            // File.list returns names in no defined order; sorting by name makes the file names
            // decide the page order.
            mAlbumImages = srcfolder.list();
            java.util.Arrays.sort(mAlbumImages);
        }
        else
        {
            // Without its folder the album has no pages to show.
            finish();
            return;
        }

        // Must follow the listing because it reads the first image and sets mAlbumtype, which
        // setupzoomview and the strip adapter both read.
        calculatedefaultimagesize();

        setupzoomview();

        int index = 0;
        // After a configuration change such as rotation, this restores the index returned by
        // onRetainCustomNonConfigurationInstance. A fresh start opens at index 0.
        if (getLastCustomNonConfigurationInstance() != null)
        {
            index = (Integer) getLastCustomNonConfigurationInstance();
        }

        mRecyclerAdapter=new MyRecyclerAdapter(CurlActivity.this,mAlbumImages);

        mRecyclerview.setAdapter(mRecyclerAdapter);

        mCurlView = (CurlView) findViewById(R.id.curl);

        mCurlView.setimagedefaultwidthheight(mimgWidth,mimgHeight);

        // The curl view reports the width it really draws a page at; onReachCover and onReachEnd
        // use it for portrait offsets.
        mCurlView.setImageMeasureListener(new ImageMeasureListner() {
            @Override
            public void onActualWidthCalculated(float imgw) {
                mActualimgwidth=(int)imgw;
            }
        });

        mCurlView.setPageProvider(new PageProvider());


        mCurlView.setSizeChangedObserver(new SizeChangedObserver());

        mCurlView.setCurrentIndex(index);

        mCurlView.setBackgroundColor(Color.parseColor("#191919"));

        // The gesture detector sees each event first so that a single tap can reveal the toolbar.
        // The curl view still gets the same event and decides whether it is consumed.
        mCurlView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                detector.onTouchEvent(event);
                return mCurlView.onTouch(v, event);
            }
        });

        // While the toolbar is shown, a touch on the strip restarts the hide timer and returns
        // false so the strip can still scroll. While the toolbar is hidden, the touch is
        // swallowed.
        mRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(mToolbar.isActivated())
                {
                    showactionbar();
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * A confirmed single tap on the curl or zoom view shows the toolbar and strip. Returning false
     * leaves the tap unconsumed.
     */
    class GestureTap extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // show the action bar and page strip on a single tap
            showactionbar();
            return false;
        }
    }

    /**
     * Carries the current page index across a configuration change; onCreate reads it back.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance()
    {
        return mCurlView.getCurrentIndex();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The curl view is paused and resumed together with the activity.
        mCurlView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mCurlView.onResume();
    }

    /**
     * Its View parameter fits the click-handler signature; it only closes the activity.
     */
    public void onBack (View view)
    {
        finish();
    }

    /**
     * Posts to the UI thread so it works whichever thread calls it. It hides the share panel and
     * slides the curl view left: by half the measured page width in portrait, or by a quarter of
     * the view width otherwise, so a 1920 px wide view goes to x = -480.
     */
    private void onReachCover()
    {
        CurlActivity.this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                hideshareslider();
                if(mAlbumtype==CurlView.ALBUMTYPE.PORTRAIT)
                mCurlView.animate().x(-mActualimgwidth/2).setDuration(300);
                else mCurlView.animate().x(-mCurlView.getWidth()/4).setDuration(300);

            }
        });
    }

    /**
     * Counterpart of onReachCover for the last position. It shows the share panel and slides the
     * view right by the same amounts, e.g. x = 480 for a 1920 px wide landscape view.
     */
    private void onReachEnd() {
        CurlActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                showshareslider();
                if(mAlbumtype==CurlView.ALBUMTYPE.PORTRAIT)
                mCurlView.animate().x(mActualimgwidth/2).setDuration(300);
                else mCurlView.animate().x(mCurlView.getWidth()/4).setDuration(300);
            }
        });
    }

    /**
     * For inner positions, hides the share panel and returns the curl view to x = 0.
     */
    private void onReachDefault()
    {
        CurlActivity.this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                hideshareslider();
                mCurlView.animate().x(0).setDuration(300);
            }
        });
    }

    /**
     * Curl view callbacks. Size changes switch between one-page and two-page mode, and page
     * changes keep the sound, zoom page, strip highlight and view offset in step.
     */
    private class SizeChangedObserver implements CurlView.SizeChangedObserver
    {
        public void onSizeChanged(final int w, final int h)
        {
            // When wider than tall, it also calls onReachCover, whatever the current index is.
            if (w > h)
            {
                // two pages side by side
                mCurlView.setViewMode(2);
                mCurlView.setMargins(.1f, .05f, .1f, .05f);
                onReachCover();
            } else
            {
                // single page
                mCurlView.setViewMode(1);

                mCurlView.setMargins(.1f, .1f, .1f, .1f);
            }
        }

        @Override
        public void onPageChanged(int index)
        {
            Log.d("onPageChanged", "index*********** " + index);
            // Final copy so the UI-thread runnable can use the index.
            final int pos=index;

            // Skips the sound when the same index is reported again.
            if(mCurrentpageindex!=index)
            {
                mPlayer.play(CurlActivity.this, R.raw.pageflipsound);
            }
            mCurrentpageindex =index;
            CurlActivity.this.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    loadzoomview(pos);
                    mRecyclerAdapter.setFocussedItem(pos);
                }
            });
            // Index 0 is the first position and n/2 the last. For example, 10 images give
            // positions 0 to 5, and position 5 shows only the last image. Any other index resets
            // the offset and hides the share panel.
            if(index==0) onReachCover();
            else if(index==mAlbumImages.length/2)onReachEnd();
            else onReachDefault();
        }
    }

    /**
     * Prepares the web view that lies over the curl view. It starts fully transparent, uses a wide
     * viewport with overview mode so a page fits when loaded, allows pinch zoom without on-screen
     * buttons, and uses a client that tracks scale changes.
     */
    private void setupzoomview()
    {

        mWebview = (WebView) findViewById(R.id.zoomview);

        mWebview.setAlpha(0);

        mWebview.setVerticalScrollBarEnabled(false);

        mWebview.setHorizontalScrollBarEnabled(false);

        mWebview.getSettings().setBuiltInZoomControls(true);

        mWebview.getSettings().setDisplayZoomControls(false);

        mWebview.getSettings().setLoadWithOverviewMode(true);

        mWebview.getSettings().setUseWideViewPort(true);

        mWebview.setWebViewClient(new ZoomClient());

        mWebview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Below SDK 18 the current scale is read on every touch and passed to onScale, in
                // addition to the client's scale callback.
                if(Build.VERSION.SDK_INT<18){
                    onScale(mWebview.getScale());
                }
                // When zoomed in, the view becomes visible and returns false so it can pan and
                // zoom the image itself; the curl view gets nothing.
                if(iszooming==true)
                {
                    v.setAlpha(1.0f);
                    return false;

                }

                // When not zoomed, the view stays invisible, lets the detector spot taps, and
                // forwards single-finger events so the page still curls under the invisible
                // overlay.
                detector.onTouchEvent(event);
                v.setAlpha(0);
                if(event.getPointerCount()<2) {
                    mCurlView.onTouch(v, event);
                }
                else
                {
                    // multi-touch: end the curl gesture with a synthetic ACTION_UP
                    MotionEvent dummyevent= MotionEvent.obtainNoHistory(event);
                    // The copy from obtainNoHistory is turned into ACTION_UP, so a second finger
                    // ends the curl drag instead of moving it.
                    dummyevent.setAction(MotionEvent.ACTION_UP);
                    mCurlView.onTouch(v, dummyevent);
                }

               // Returning false lets the web view's own touch handling run as well, which is what
               // performs the pinch zoom.
               return false;
            }
        });

        // Shows position 0 at first; onPageChanged loads the matching spread whenever the page
        // changes.
        loadzoomview(0);
    }

    /**
     * Callback through which the curl view reports the width it actually draws a page at.
     */
    interface ImageMeasureListner
    {

        void onActualWidthCalculated(float imgw);
    }

    /**
     * Supplies curl page textures. Page k uses image 2k as the front and image 2k+1 mirrored as
     * the back, so 10 images give 5 pages and page 3 uses images 6 and 7.
     */
    private class PageProvider implements CurlView.PageProvider
    {

        @Override
        public int getPageCount()
        {
            // Integer division: with an odd count the last image belongs to no curl page. For
            // example, 11 images give 5 pages, and image 10 appears only at spread position 5.
            return mAlbumImages.length / 2;
        }

        /**
         * Draws one image into a new bitmap of the requested size on the dark background, scaled
         * to fit while keeping its aspect ratio and centred.
         */
        private Bitmap loadBitmap(int width, int height, int index, int side)
        {

            Bitmap b = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            b.eraseColor(0xFF191919);

            Canvas c = new Canvas(b);

            Drawable d = Drawable.createFromPath(mAlbumFolder + mAlbumImages[index]);

            // Side 2 is the back face, drawn from a left-right mirror of the image.
            if (side == 2)
            {

                d = flip((BitmapDrawable) d);
            }

            // The negative margin makes the fitting rectangle 3 px larger than the bitmap on every
            // side, so the picture can run up to 3 px past each edge.
            int margin = -3;

            int border = 0;

            Rect r = new Rect(margin, margin, width - margin, height - margin);

            int imageWidth = r.width() - (border * 2);

            // Fit by width first and fall back to height. For a 500x700 bitmap and an 800x1200
            // image, r is 506x706. The height by width is 759, which exceeds 706, so the height
            // becomes 706 and the width 706*800/1200 = 470.
            int imageHeight = imageWidth * d.getIntrinsicHeight()
                    / d.getIntrinsicWidth();

            if (imageHeight > r.height() - (border * 2))
            {

                imageHeight = r.height() - (border * 2);

                imageWidth = imageHeight * d.getIntrinsicWidth()
                        / d.getIntrinsicHeight();
            }

            // Centres the picture: continuing the example, left = -3 + (506-470)/2 = 15 and right
            // = 485, while top stays -3 and bottom is 703. With a border of 0 the grey rectangle
            // matches the image bounds and shows only through transparent pixels.
            r.left += ((r.width() - imageWidth) / 2) - border;

            r.right = r.left + imageWidth + border + border;

            r.top += ((r.height() - imageHeight) / 2) - border;

            r.bottom = r.top + imageHeight + border + border;

            Paint p = new Paint();

            p.setColor(0xFFC0C0C0);

            c.drawRect(r, p);

            r.left += border;

            r.right -= border;

            r.top += border;

            r.bottom -= border;

            d.setBounds(r);

            d.draw(c);

            return b;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index)
        {

            // Curl page index maps to the first of its two images, e.g. page 2 starts at image 4.
            int i= index*2;

            // Both bitmaps are loaded before either texture is set. Any exception, such as a null
            // drawable from a missing file, is caught and leaves the page's textures as they were.
            try
            {

                Bitmap front = loadBitmap(width, height, i, 1);

                Bitmap back = loadBitmap(width, height, index * 2 + 1, 2);

                // 1 = front side, 2 = back side
                page.setTexture(front, 1);

                page.setTexture(back, 2);

                Log.d("updatepage", "page***************** " + index);
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * The first scale reported after setup becomes the baseline. Later scales above it mark
     * zooming, and scales at or below it clear it.
     */
    private class ZoomClient extends WebViewClient
    {

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);

            if(initZoomScale==0)
            {
              initZoomScale=newScale;
            }
            else {
                if(newScale>initZoomScale) iszooming=true;
                else iszooming=false;
            }
        }
    }


    /**
     * Toolbar with a custom view and no title or home, starting hidden. Its activated flag records
     * whether the toolbar and strip are currently shown.
     */
    private void setupactionbar()
    {


        mToolbar = (Toolbar) findViewById(R.id.actionBar);

        setSupportActionBar(mToolbar);

        mToolbar.setActivated(false);

        ActionBar mActionBar = getSupportActionBar();

        mActionBar.setDisplayShowHomeEnabled(false);

        mActionBar.setDisplayShowCustomEnabled(true);

        mActionBar.setDisplayShowTitleEnabled(false);

        View mCustomView = LayoutInflater.from(this).inflate(

                R.layout.action_bar_custom_new, null);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(

                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        mActionBar.setCustomView(mCustomView, layout);

        mToolbar.setVisibility(View.GONE);
    }

    /**
     * When hidden, slides the toolbar down from above and the strip up from below over 300 ms,
     * then marks them shown. In either case the automatic hide is rescheduled.
     */
    private void showactionbar()
    {
        if(!mToolbar.isActivated())
        {
            TranslateAnimation animation = new TranslateAnimation(0,0,-mToolbar.getHeight(),0);

            animation.setDuration(300);

            animation.setInterpolator(new DecelerateInterpolator());

            animation.setFillAfter(true);

            mToolbar.setVisibility(View.VISIBLE);

            TranslateAnimation animation2 = new TranslateAnimation(0,0,mRecyclerview.getHeight(),0);

            animation2.setDuration(300);

            animation2.setInterpolator(new DecelerateInterpolator());

            animation2.setFillAfter(true);

            mRecyclerview.setVisibility(View.VISIBLE);

            mToolbar.startAnimation(animation);

            mRecyclerview.startAnimation(animation2);

            mToolbar.setActivated(true);
        }

        // The handler is created on the first call. Later calls remove the pending hide first, so
        // each call restarts the 2000 ms countdown.
        if(actionhandler==null) actionhandler = new Handler();

        else actionhandler.removeCallbacks(mActionbarhiderunnable);

        actionhandler.postDelayed(mActionbarhiderunnable, 2000);
    }

    private void hideactionbar()
    {
        // fillAfter keeps the toolbar displaced off screen while it stays VISIBLE. The strip
        // instead becomes GONE when its own animation ends.
        TranslateAnimation animation = new TranslateAnimation(0,0,0,-mToolbar.getHeight());
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);

        TranslateAnimation animation2 = new TranslateAnimation(0,0,0,mRecyclerview.getHeight());
        animation2.setDuration(300);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.setFillAfter(true);

        mToolbar.startAnimation(animation);
        mRecyclerview.startAnimation(animation2);

        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRecyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cleared at once, not at animation end, so the next tap can show the bars again
        // immediately.
        mToolbar.setActivated(false);
    }

    /**
     * Fills a template's placeholders with file URLs for spread position pos and loads the page
     * into the overlay. Position 0 shows the first image, n/2 the last, and any other position
     * shows images 2pos-1 and 2pos; for example, position 2 shows images 3 and 4, the back of curl
     * page 1 and the front of page 2.
     */
    private void loadzoomview(int pos)
    {
        switch (mAlbumtype)
        {
            case LANDSCAPED:if(pos==0)
            {
                // The base URL is empty; images are addressed by absolute file URLs built from
                // mAlbumFolder.
                mWebview.loadDataWithBaseURL("",
                        SINGLEPAGE_LANDSCAPE_HTML.replace("pageimage1", "file://"+mAlbumFolder + mAlbumImages[0]),
                        "text/html", "utf-8", "");

            }
            else if(pos==mAlbumImages.length/2)
            {
                mWebview.loadDataWithBaseURL("",
                        SINGLEPAGE_LANDSCAPE_HTML.replace("pageimage1", "file://"+mAlbumFolder + mAlbumImages[mAlbumImages.length-1]),
                        "text/html", "utf-8", "");
            }
            else {
                mWebview.loadDataWithBaseURL(
                        "",
                        DOUBLEPAGE_LANDSCAPE_HTML
                                .replace("pageimage1","file://"+mAlbumFolder + mAlbumImages[pos * 2 - 1])
                                .replace("pageimage2", "file://"+mAlbumFolder + mAlbumImages[pos * 2]),
                        "text/html", "utf-8", "");
            } break;

            // Portrait albums pick the same images but use the height-based portrait templates.
            case PORTRAIT:if(pos==0)
            {
                mWebview.loadDataWithBaseURL("",
                        SINGLEPAGE_PORTRAIT_HTML.replace("pageimage1", "file://"+mAlbumFolder + mAlbumImages[0]),
                        "text/html", "utf-8", "");
            }
            else if(pos==mAlbumImages.length/2)
            {
                mWebview.loadDataWithBaseURL("",
                        SINGLEPAGE_PORTRAIT_HTML.replace("pageimage1", "file://"+mAlbumFolder + mAlbumImages[mAlbumImages.length-1]),
                        "text/html", "utf-8", "");
            }
            else {
                mWebview.loadDataWithBaseURL(
                        "",
                        DOUBLEPAGE_PORTRAIT_HTML
                                .replace("pageimage1","file://"+mAlbumFolder + mAlbumImages[pos * 2 - 1])
                                .replace("pageimage2", "file://"+mAlbumFolder + mAlbumImages[pos * 2]),
                        "text/html", "utf-8", "");
            } break;

            default:
                break;
        }

    }

    /**
     * Parks the panel at x = screen width, just past the right edge. Each of the six buttons calls
     * ContentSharer with a target package name, a label, the album folder, the album code and a
     * link.
     */
    private void setupshareslider()
    {

        shareslider=findViewById(R.id.shareslider);

        shareslider.setX(mScreenWidth);

        View whatsappbtn=findViewById(R.id.whatsappbtn);

        View twitterbtn=findViewById(R.id.twitterbtn);

        View msgbtn=findViewById(R.id.msgbtn);

        View googleplusbtn=findViewById(R.id.googleplusbtn);

        View mailbtn=findViewById(R.id.maibtn);

        View fbbtn=findViewById(R.id.fbbtn);

        whatsappbtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                ContentSharer.shareit(CurlActivity.this,mActivity,"com.whatsapp","WhatsApp",mAlbumFolder,mAlbumCode,"http://albums.example/share/sample.zip");
            }
        });

        twitterbtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                ContentSharer.shareit(CurlActivity.this,mActivity,"com.twitter.android","Twitter",mAlbumFolder,mAlbumCode,"http://albums.example/share/sample.zip");
            }
        });

        msgbtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                ContentSharer.shareit(CurlActivity.this,mActivity,"com.android.mms","Message",mAlbumFolder,mAlbumCode,"http://albums.example/share/sample.zip");
            }
        });

        mailbtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                ContentSharer.shareit(CurlActivity.this,mActivity,"com.google.android.gm","GMail",mAlbumFolder,mAlbumCode,"http://albums.example/share/sample.zip");
            }
        });

        googleplusbtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                ContentSharer.shareit(CurlActivity.this,mActivity,"com.google.android.apps.plus","Google+",mAlbumFolder,mAlbumCode,"http://albums.example/share/sample.zip");
            }
        });

        fbbtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

               // Unlike the other five buttons, this one passes the share URL read from the
               // intent.
               ContentSharer.shareit(CurlActivity.this,mActivity,"com.facebook.katana","Facebook",mAlbumFolder,mAlbumCode,shareUrl);
            }
        });
    }

    private void sharePhotoToFacebook() {
        Bitmap image = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        image= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/albumstore/001.jpg",options);
        SharePhoto photo = new SharePhoto.Builder()
            .setBitmap(image).setCaption("Give me my codez or I will ... you know, do that thing you don't like!")
            .build();
        ShareApi.share(new SharePhotoContent.Builder().addPhoto(photo).build(), null);
    }

    /**
     * Slides the panel in until its right edge meets the screen's right edge, and marks it
     * activated.
     */
    private void showshareslider()
    {
        shareslider.setActivated(true);
        shareslider.animate().x(mScreenWidth-shareslider.getWidth()).setInterpolator(new DecelerateInterpolator()).setDuration(300);
    }

    private void hideshareslider()
    {
        // Only an activated panel is moved, so repeated hides do nothing after the first.
        if(shareslider.isActivated())
        {
            shareslider.animate().x(mScreenWidth).setInterpolator(new DecelerateInterpolator()).setDuration(300);
            shareslider.setActivated(false);
        }
    }

    /**
     * Height of image 002.jpg scaled to half the screen width. A 1920 px screen and a 1000x1400
     * image give a width of 960 and a height of 1344; the halving is integer division done before
     * the float conversion.
     */
    private int getcalculatedAlbumHeight()
    {

        Drawable d=Drawable.createFromPath(mAlbumFolder+"002.jpg");

        float prewidth = mScreenWidth / 2;

        float preheight = ((float) d.getIntrinsicHeight() / d.getIntrinsicWidth()) * prewidth;

        return (int) preheight;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Set after the default back handling has run.
        flag=true;
    }

    /**
     * Same rule as ZoomClient, using a scale read directly from the web view.
     */
    private void onScale(float newScale)
    {
        if(newScale>initZoomScale) iszooming=true;
        else iszooming=false;
    }

    /**
     * Reads the intrinsic size of the first image, so the folder must hold at least one readable
     * image. A square image keeps the landscape type.
     */
    private void calculatedefaultimagesize()
    {
        Drawable d=Drawable.createFromPath(mAlbumFolder+mAlbumImages[0]);

        mimgWidth=d.getIntrinsicWidth();

        mimgHeight=d.getIntrinsicHeight();

        if(mimgHeight>mimgWidth)mAlbumtype= CurlView.ALBUMTYPE.PORTRAIT;
    }

    /**
     * Creates TEMP_DIR and copies each album image into it under the same name. The first
     * exception ends the loop, leaving later files uncopied.
     */
    private void copyimgtotempdir()
    {
        try
        {
            File tempdir = new File(TEMP_DIR);

            tempdir.mkdirs();

            for (String imgname : mAlbumImages)
            {
                File tempdir1 = new File(TEMP_DIR + imgname);

                File srcdir = new File(mAlbumFolder + imgname);

                FileUtils.copyFile(srcdir, tempdir1);
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Mirrors left to right with an x scale of -1. The copy is given the default density, so the
     * drawable's intrinsic size equals its pixel size.
     */
    BitmapDrawable flip(BitmapDrawable d)
    {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap src = d.getBitmap();
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                src.getHeight(), m, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return new BitmapDrawable(dst);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One thumbnail item per spread position, n/2+1 in all, matching loadzoomview's picks.
     * mFocusseditem marks the item drawn as selected.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.CustomViewHolder> {

        private String[] feedItemList=null;

        private Context mContext;

        private int mFocusseditem=0;

        public MyRecyclerAdapter(Context context, String[] feedItemList) {
            this.feedItemList = feedItemList;
            this.mContext = context;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            View view;


            if(mAlbumtype==CurlView.ALBUMTYPE.LANDSCAPED)
            {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_thumb_portrait, null);
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.MATCH_PARENT));
            }
            else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_thumb_portrait, null);
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.MATCH_PARENT));
            }



            CustomViewHolder viewHolder = new CustomViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {



            try {
                // Item 0 shows the first image and the last item shows the last image, each
                // leaving the second slot empty. Other items show images 2i-1 and 2i, loaded
                // asynchronously by Picasso.
                if(i==0)
                {
                    Picasso.with(mContext).load("file://"+mAlbumFolder + feedItemList[0])
                            .into(customViewHolder.imageView1);

                    customViewHolder.imageView2.setImageDrawable(null);

                }
                else if((i+1)==getItemCount())
                {
                    Picasso.with(mContext).load("file://"+mAlbumFolder + feedItemList[feedItemList.length-1])
                            .into(customViewHolder.imageView1);
                    customViewHolder.imageView2.setImageDrawable(null);
                }
                else {
                    Picasso.with(mContext).load("file://"+mAlbumFolder + feedItemList[i*2-1])
                            .into(customViewHolder.imageView1);

                    Picasso.with(mContext).load("file://"+mAlbumFolder + feedItemList[i*2])
                            .into(customViewHolder.imageView2);
                }
            }
            catch (Exception e){

            }

            // The selected state is set on every bind because holders are recycled between
            // positions.
            if(i==mFocusseditem)customViewHolder.container.setSelected(true);
            else customViewHolder.container.setSelected(false);
        }

        @Override
        public int getItemCount() {

           // A null list gives no items; 10 images give 6 items.
           return feedItemList!=null?feedItemList.length/2+1:0;
        }


        public class CustomViewHolder extends RecyclerView.ViewHolder {

            protected ImageView imageView1;

            protected ImageView imageView2;

            protected View  container;

            public CustomViewHolder(View view) {


                super(view);

                this.imageView1 = (ImageView) view.findViewById(R.id.img1);

                this.imageView2 = (ImageView) view.findViewById(R.id.img2);

                this.container=view.findViewById(R.id.container);

                // Taps act only while the toolbar is shown. The old and new items are redrawn, and
                // the curl view jumps to the tapped position.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(mToolbar.isActivated())
                        {
                            notifyItemChanged(mFocusseditem);
                            mFocusseditem=CustomViewHolder.this.getLayoutPosition();
                            notifyItemChanged(mFocusseditem);
                            mCurlView.setCurrentIndex(CustomViewHolder.this.getLayoutPosition());
                        }
                    }
                });
            }


        }

        /**
         * Called from onPageChanged. It notifies the old item and then the new one so both redraw
         * with the right selected state, then scrolls the strip to the new item.
         */
        public void setFocussedItem(int index)
        {
            notifyItemChanged(mFocusseditem);

            mFocusseditem=index;

            notifyItemChanged(mFocusseditem);

            Log.d("setfocus","index********* "+index);

            mRecyclerview.getLayoutManager().scrollToPosition(index);
        }
    }



}
