/*
 * Static helpers for bitmaps: fetching one over a URL connection, converting between a Bitmap and
 * PNG bytes, loading the bubble resource, and detaching an ImageView's drawable. Failures are
 * printed and turned into null results rather than thrown, so callers must check for null.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import norlano.max.boost.phone.speed.booster.cleaner.R;

public final class BitmapUtils {
    /**
     * Returns null when the connection or stream is null, when decoding fails, or on an
     * IOException or OutOfMemoryError. Any stream that was opened is closed in the finally block,
     * even after an early return.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream inputStream = null;

        try {
            URL _url = new URL(url);
            URLConnection conn = _url.openConnection();
            if (conn == null)
                return bitmap;

            conn.connect();
            inputStream = conn.getInputStream();
            if (inputStream == null)
                return bitmap;

            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException | OutOfMemoryError e1) {
            e1.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] bytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the encoder ignores the quality value of 100. Any exception
                // during compression leaves bytes null, and null is returned.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bytes = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        return bytes;
    }

    public static Bitmap decodeBitmap(byte[] imgData) {
        // Null or empty input returns null without calling the decoder. Data that can't be decoded
        // also yields null from BitmapFactory.
        if (imgData != null && imgData.length != 0) {
            return BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        }

        return null;
    }

    // The bubble image drawn by BubbleView
    public static Bitmap getBubbleBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.particle);
    }

    /**
     * Clearing the view's image and then the drawable's callback unhooks the two in both
     * directions. A null view or a view with no drawable is left as it is.
     */
    public static void releaseImage(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                imageView.setImageDrawable(null);
                drawable.setCallback(null);
            }
        }
    }
}
