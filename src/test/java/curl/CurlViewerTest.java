/*
 * Opens CurlActivity on album B7 with six image files written out of order. It checks that the
 * zoom view starts on 001.jpg, then drags one page forward. The view's index, the page indicator's
 * focused item and the zoom view must all move to the next spread.
 */
package curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.calrimex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurlViewerTest {

    @Test
    public void pagesLoadInOrderAndDragTurnsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "mittallabs/B7/800");
        folder.mkdirs();
        // The files are created out of order, so the assertions check the order pages are shown
        // in, not the order the files were written.
        for (String name : new String[]{"004.jpg", "001.jpg", "006.jpg", "003.jpg", "005.jpg", "002.jpg"}) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        Intent intent = new Intent(context, CurlActivity.class).putExtra("album_code", "B7").putExtra("share", "http://127.0.0.1/Album/B7.zip");
        CurlActivity activity = Robolectric.buildActivity(CurlActivity.class, intent).setup().get();

        WebView zoom = (WebView) activity.findViewById(R.id.zoomview);
        assertTrue(shadowOf(zoom).getLastLoadDataWithBaseURL().data.contains("B7/800/001.jpg"));

        CurlView curlView = (CurlView) activity.findViewById(R.id.curl);
        // Laying the view out at 800 by 480 gives it a size. With non-negative margins, its page
        // rectangle is then no wider than 800.
        curlView.layout(0, 0, 800, 480);
        long t = SystemClock.uptimeMillis();
        curlView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 240, 0));
        // A move of -300 px is well past the touch slop, so at index 0 the turn goes forward. The
        // next move makes dx -600. Against a page rectangle no wider than 800, progress is at
        // least 0.75, above one half, so the release completes the turn.
        curlView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 240, 0));
        curlView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 240, 0));
        curlView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 240, 0));
        // The 300 ms finishing animation ends within this second, and its end moves the index from
        // 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, field(curlView, "mCurrentIndex"));
        assertEquals(1, field(((RecyclerView) activity.findViewById(R.id.pageindicator)).getAdapter(), "mFocusseditem"));
        String spread = shadowOf(zoom).getLastLoadDataWithBaseURL().data;
        // At index 1, the spread shows the second and third images.
        assertTrue(spread.contains("B7/800/002.jpg") && spread.contains("B7/800/003.jpg"));
    }

    /**
     * getDeclaredField looks only at the target's own runtime class, so the named field must be
     * declared there and not in a superclass.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
