package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Saved content of one loaded ad: images as bytes, its texts and the time it was saved. Each key
 * is one file in getFilesDir(), so FacebookAds can delete it by that path.
 */
public final class NativeAdData implements Serializable {
    public byte[] bannerBytes;
    public byte[] iconBytes;
    public String title;
    public String description;
    public String buttonText;
    public long savedTime;

    /**
     * Stamps the save time, then writes the whole object over the key's file. A failed write is
     * only printed.
     */
    public static void save(Context context, NativeAdData data, String key) {
        data.savedTime = System.currentTimeMillis();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is saved under the key or the file cannot be read.
     */
    public static NativeAdData load(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (NativeAdData) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
