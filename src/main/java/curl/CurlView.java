package curl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows album sheets as a book drawn on a Canvas. The index counts turned sheets, 0 to
 * getPageCount(). With two pages the left half shows the back of sheet index-1 and the right
 * half the front of sheet index; with one page only the front of sheet index shows. A drag turns
 * a sheet by squeezing it toward the spine and opening its other side beyond it.
 */
public class CurlView extends View
{
    public enum ALBUMTYPE { LANDSCAPED, PORTRAIT }

    public interface PageProvider
    {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeChangedObserver
    {
        void onSizeChanged(int width, int height);

        void onPageChanged(int index);
    }

    private PageProvider mPageProvider;

    private SizeChangedObserver mSizeChangedObserver;

    private CurlActivity.ImageMeasureListner mImageMeasureListener;

    private final SparseArray<CurlPage> mPages = new SparseArray<>();

    private final RectF mMargins = new RectF();

    private final Rect mPageRect = new Rect();

    private final RectF mDst = new RectF();

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final int mTouchSlop;

    private int mViewMode = 1;

    private int mImageWidth;

    private int mImageHeight;

    private int mCurrentIndex;

    /** 1 while turning forward, -1 while turning back, 0 otherwise. */
    private int mTurn;

    /** How far the turn has gone, 0 to 1. */
    private float mProgress;

    private float mDownX;

    private ValueAnimator mAnimator;

    public CurlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageProvider(PageProvider pageProvider)
    {
        mPageProvider = pageProvider;
        mPages.clear();
        invalidate();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer)
    {
        mSizeChangedObserver = observer;
    }

    public void setImageMeasureListener(CurlActivity.ImageMeasureListner listener)
    {
        mImageMeasureListener = listener;
    }

    public void setimagedefaultwidthheight(int width, int height)
    {
        mImageWidth = width;
        mImageHeight = height;
        updatePageRect();
    }

    /**
     * 1 shows one page, 2 shows two pages side by side.
     */
    public void setViewMode(int viewMode)
    {
        mViewMode = viewMode;
        updatePageRect();
    }

    /**
     * Margins as fractions of the view's width (left, right) and height (top, bottom).
     */
    public void setMargins(float left, float top, float right, float bottom)
    {
        mMargins.set(left, top, right, bottom);
        updatePageRect();
    }

    public int getCurrentIndex()
    {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int index)
    {
        mCurrentIndex = Math.max(0, Math.min(index, mPageProvider == null ? 0 : mPageProvider.getPageCount()));
        // Only the sheets around the shown index are kept.
        for (int i = mPages.size() - 1; i >= 0; i--)
        {
            int key = mPages.keyAt(i);
            if (key < mCurrentIndex - 2 || key > mCurrentIndex + 1) mPages.removeAt(i);
        }
        invalidate();
        if (mSizeChangedObserver != null) mSizeChangedObserver.onPageChanged(mCurrentIndex);
    }

    public void onPause()
    {
        if (mAnimator != null) mAnimator.end();
        mPages.clear();
    }

    public void onResume()
    {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangedObserver != null) mSizeChangedObserver.onSizeChanged(w, h);
        updatePageRect();
    }

    /**
     * Fits the pages inside the margins with the images' shape, centred, and drops the cached
     * sheets when their size changes.
     */
    private void updatePageRect()
    {
        float w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        RectF r = new RectF(w * mMargins.left, h * mMargins.top, w - w * mMargins.right, h - h * mMargins.bottom);
        if (mImageWidth > 0 && mImageHeight > 0)
        {
            float aspect = mViewMode * mImageWidth / (float) mImageHeight;
            if (r.width() / r.height() > aspect) r.inset((r.width() - r.height() * aspect) / 2, 0);
            else r.inset(0, (r.height() - r.width() / aspect) / 2);
        }
        Rect rect = new Rect();
        r.round(rect);
        if (!rect.equals(mPageRect))
        {
            mPageRect.set(rect);
            mPages.clear();
            if (mImageMeasureListener != null) mImageMeasureListener.onActualWidthCalculated(pageWidth());
        }
        invalidate();
    }

    private int pageWidth()
    {
        return mPageRect.width() / mViewMode;
    }

    private CurlPage getPage(int index)
    {
        if (mPageProvider == null || index < 0 || index >= mPageProvider.getPageCount()) return null;
        CurlPage page = mPages.get(index);
        if (page == null)
        {
            page = new CurlPage();
            mPageProvider.updatePage(page, pageWidth(), mPageRect.height(), index);
            mPages.put(index, page);
        }
        return page;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (mPageRect.isEmpty() || pageWidth() == 0) return;
        int w = pageWidth();
        float spine = mPageRect.left + (mViewMode == 2 ? w : 0);
        int left = mCurrentIndex - 1, right = mCurrentIndex, turning = -1;
        if (mTurn == 1)
        {
            right = mCurrentIndex + 1;
            turning = mCurrentIndex;
        } else if (mTurn == -1)
        {
            left = mCurrentIndex - 2;
            turning = mCurrentIndex - 1;
        }
        if (mViewMode == 2) drawSide(canvas, left, false, spine - w, w);
        drawSide(canvas, right, true, spine, w);
        if (turning < 0) return;
        // How far the turning sheet has gone over to the left of the spine, 0 to 1.
        float p = mTurn == 1 ? mProgress : 1 - mProgress;
        if (mViewMode == 1) drawSide(canvas, turning, true, spine, w * (1 - p));
        else if (p < 0.5f) drawSide(canvas, turning, true, spine, w * (1 - 2 * p));
        else drawSide(canvas, turning, false, spine - w * (2 * p - 1), w * (2 * p - 1));
    }

    /**
     * Draws one side of a sheet into the given column; the back is mirrored back to reading
     * order.
     */
    private void drawSide(Canvas canvas, int index, boolean front, float x, float width)
    {
        CurlPage page = getPage(index);
        if (page == null || width <= 0) return;
        Bitmap b = page.getTexture(front);
        if (b == null) return;
        mDst.set(x, mPageRect.top, x + width, mPageRect.bottom);
        canvas.save();
        if (!front) canvas.scale(-1, 1, mDst.centerX(), 0);
        canvas.drawBitmap(b, null, mDst, mPaint);
        canvas.restore();
    }

    /**
     * A drag from right to left turns forward, from left to right back; the turn follows the
     * finger over the pages' width and completes on release when past half.
     */
    public boolean onTouch(View view, MotionEvent me)
    {
        if (mPageProvider == null || mPageRect.isEmpty()) return false;
        switch (me.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) mAnimator.end();
                mDownX = me.getX();
                mTurn = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = me.getX() - mDownX;
                if (mTurn == 0 && Math.abs(dx) > mTouchSlop)
                {
                    if (dx < 0 && mCurrentIndex < mPageProvider.getPageCount()) mTurn = 1;
                    else if (dx > 0 && mCurrentIndex > 0) mTurn = -1;
                }
                if (mTurn != 0)
                {
                    mProgress = Math.max(0, Math.min(1, -mTurn * dx / mPageRect.width()));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTurn != 0) finishTurn(mProgress > 0.5f);
                break;
        }
        return true;
    }

    private void finishTurn(final boolean complete)
    {
        mAnimator = ValueAnimator.ofFloat(mProgress, complete ? 1 : 0);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                int turn = mTurn;
                mTurn = 0;
                mProgress = 0;
                mAnimator = null;
                if (complete) setCurrentIndex(mCurrentIndex + turn);
                else invalidate();
            }
        });
        mAnimator.start();
    }
}
