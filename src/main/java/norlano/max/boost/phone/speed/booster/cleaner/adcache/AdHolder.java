/*
 * Holds one native ad together with its context and a loading flag, which AdLoadCallback clears on
 * every outcome. It also offers two static helpers that NativeAdCacheTask chains: downloadBitmap
 * fetches and decodes an image from a URL, and toPngBytes encodes that bitmap as PNG bytes for
 * storage. Both close their streams on every path and return null instead of throwing for the
 * failures they catch, so callers only need a null check.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.a.k;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class AdHolder {
    Context context;
    boolean loading = false;
    /**
     * AdLoadCallback checks a loaded ad against this reference before caching, and
     * NativeAdCacheTask reads the images and texts from it.
     */
    public k ad = null;

    /**
     * A null bitmap yields null without touching any stream.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        byte[] result = null;
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                result = outputStream.toByteArray();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return result;
    }

    /**
     * Returns null when the connection or stream is null, when BitmapFactory cannot decode the
     * data, or on a caught failure. It makes a blocking network call, so it is only run from a
     * background thread.
     */
    public static Bitmap downloadBitmap(String str) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            URLConnection openConnection = new URL(str).openConnection();
            if (openConnection != null) {
                openConnection.connect();
                inputStream = openConnection.getInputStream();
                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            return bitmap;
        } catch (IOException | OutOfMemoryError e4) {
            e4.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
        return bitmap;
    }
}
