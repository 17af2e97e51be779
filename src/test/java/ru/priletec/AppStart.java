/*
 * A single test that resets Harness, launches MainActivity and waits for the activation splash
 * screen. It then draws the window's decor view into a bitmap, writes it as a PNG to
 * target/start.png, and prints the current screen's class name with the file's path. The
 * qualifiers fix a 360 by 640 dp xhdpi window, and native graphics mode makes the drawing produce
 * real pixels.
 */
package ru.priletec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.priletec.ui.screens.activation.ActivationSplashScreen;

/**
 * The README's start: MainActivity against the bank server stand-in, and a picture of the screen
 * it shows in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Harness.reset();
        MainActivity activity = Harness.launch().get();
        Harness.waitForScreen(activity, ActivationSplashScreen.class);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which at xhdpi (scale 2) for a 360 by
        // 640 dp window comes to 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so its target folder must
        // already exist or the stream fails to open.
        File picture = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality value of 100 has no effect, and try-with-resources
            // closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app shows " + Harness.current(activity).getClass().getSimpleName()
                + "; picture: " + picture.getAbsolutePath());
    }
}
