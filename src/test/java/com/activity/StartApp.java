/*
 * Launches SplashScreen against a live stub server in a fixed 360x640 dp xhdpi configuration with
 * native graphics. In that mode setup measures and lays out the decor view, so it can be drawn
 * into a bitmap and written out as a PNG.
 */
package com.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.api.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: the stub server up, the launcher activity launched under
 * Robolectric, its first screen saved as target/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        View screen = Robolectric.buildActivity(SplashScreen.class).setup().get().getWindow().getDecorView();
        // The decor view fills the configured screen, so at xhdpi's scale of 2, 360x640 dp gives a
        // bitmap of 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StubServer.stop();
    }
}
