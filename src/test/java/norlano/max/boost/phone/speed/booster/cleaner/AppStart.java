/*
 * A Robolectric run that starts the app with three example apps and four running processes. It
 * draws MainActivity's window to a 480×800 PNG and prints every visible, non-empty text.
 * MainScreenTest does the setup: setUpApps registers the packages and processes, and startAndScan
 * creates the activity and runs its first scan. ProcessMemoryShadow is applied through @Config.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: MainActivity created, started and resumed under Robolectric on a device with a few
 * running apps, its first scan run through, its screen written to target/main-screen.png and the texts
 * on screen printed. Run it with the start command in README.md; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainScreenTest.ProcessMemoryShadow.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // com.example.music has two processes, so TaskScanner folds com.example.music:remote into
        // it and lists three apps.
        MainScreenTest.setUpApps(new String[]{"com.example.maps", "com.example.music", "com.example.camera"},
                "com.example.maps", "com.example.music", "com.example.music:remote", "com.example.camera");
        MainActivity activity = MainScreenTest.startAndScan(true);

        View root = activity.getWindow().getDecorView();
        // EXACTLY fixes the decor view at the bitmap's 480×800, so the drawing fills the bitmap
        // with no offset or clipping.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // NATIVE graphics mode on the class is what makes draw paint real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        // mkdirs creates the target directory when it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees are skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so a parent's text prints before the texts of its
            // children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
