// Stand-in for the Audience Network SDK's NativeAd. a() loads and answers on the main looper: either a
// plain fill (title, body, call to action, and cover and icon images written as small PNG files into
// the app's cache dir, named by file: URLs) or, when a test queued an error code in nextErrors, listener
// a's error callback with that code. a(View) registers the ad's view: a touch on it reaches listener a's
// a() through a local broadcast, and impression listener b is told once the view is registered.
package com.facebook.a;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class k extends a_2 {
    /** Test-only switch: each load (of a k or a u) takes the head code, if any, and fails with it. */
    public static final Queue<Integer> nextErrors = new ConcurrentLinkedQueue<>();

    final Context context;
    final String placementId;
    public d a;
    public g b;
    public com.facebook.a.a.l c;
    public p e_3;
    private boolean loaded;
    private String title;
    private String body;
    private String callToAction;
    private l icon;
    private l cover;

    public k(Context context, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
    }

    public k(k other) {
        this(other.context, other.placementId);
        if (other.loaded) {
            fill();
        }
    }

    /**
     * No network request is made, unlike Audience Network's NativeAd.loadAd. The result is always
     * a fixed fill or the queued error, delivered on a later main-looper turn.
     */
    public void a() {
        final Integer code = nextErrors.poll();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    loaded = false;
                    if (a != null) {
                        a.a(new c(code, "load failed (" + code + ")"));
                    }
                } else {
                    fill();
                    if (a != null) {
                        a.a(k.this);
                    }
                }
            }
        });
    }

    /**
     * Every fill has the same text and images whatever the placement id, where a real fill comes
     * from the server for that placement.
     */
    void fill() {
        cover = image(context, "stub_ad_cover.png", 120, 63);
        icon = image(context, "stub_ad_icon.png", 32, 32);
        title = "Sample app";
        body = "A sample ad";
        callToAction = "Install";
        loaded = true;
    }

    public boolean b() {
        return loaded;
    }

    public l c() {
        return loaded ? icon : null;
    }

    public l d() {
        return loaded ? cover : null;
    }

    public String e() {
        return loaded ? title : null;
    }

    public String f() {
        return loaded ? body : null;
    }

    public String g() {
        return loaded ? callToAction : null;
    }

    public void a(View view) {
        i();
        if (e_3 == null) {
            e_3 = new p(this);
            android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(e_3, new IntentFilter(clickAction()));
            e_3.a = true;
        }
        c = new com.facebook.a.a.l(context, view, this);
    }

    public void i() {
        if (c != null && c.c) {
            c.d();
            com.facebook.a.a.l.a(c.d);
            c.c = false;
        }
    }

    public String clickAction() {
        return "com.facebook.ads.native.click:" + System.identityHashCode(this);
    }

    public static Context d(k ad) {
        return ad.context;
    }

    public static void a(l image, ImageView view) {
        if (image == null || view == null) {
            return;
        }
        // Images are read from file: URLs in the app's cache dir, so nothing is downloaded, unlike
        // the SDK, which fetches ad images over the network.
        try (InputStream in = new URL(image.a).openStream()) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static l image(Context context, String name, int width, int height) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png(width, height));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new l(file.toURI().toString(), width, height);
    }

    /** A solid-colour 8-bit RGB PNG. */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            pixels.write(0);
            for (int x = 0; x < width; x++) {
                pixels.write(0x3b);
                pixels.write(0x59);
                pixels.write(0x98);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(pixels.toByteArray());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
