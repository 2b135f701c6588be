package curl;

import android.graphics.Bitmap;

/**
 * The two sides of one album sheet as bitmaps; the back arrives mirrored.
 */
public class CurlPage
{
    private Bitmap mFront;

    private Bitmap mBack;

    /**
     * side 1 is the front, 2 the back.
     */
    public void setTexture(Bitmap texture, int side)
    {
        if (side == 2) mBack = texture;
        else mFront = texture;
    }

    Bitmap getTexture(boolean front)
    {
        return front ? mFront : mBack;
    }
}
