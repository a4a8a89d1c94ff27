/*
 * Checks that ZoomableImageViewer, opened with a content-server URL for document 7, shows the
 * image stored in that document's directory and finishes on back. The test writes a 40x30 red PNG,
 * builds the activity with the URL and idles the main looper. It then compares the shown bitmap's
 * size and one pixel with the source. Native graphics mode gives real PNG encoding and decoding
 * and real pixel values.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import app.cache.content.ContentServer;
import app.resources.ResourceIds;
import com.solvirel.app.AppTestRunner;
import com.solvirel.data.download.SolvirelFileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomableImageViewerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work then runs at once on the calling thread, so loading done through
        // AsyncTask has finished by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void showsTheDocumentImageItIsOpenedWith() throws Exception {
        // The directory comes from the file holder for id 7, the same id the URL below is built
        // with.
        File dir = SolvirelFileUtils.getDocumentFileHolder(app, 7).getDirectory();
        dir.mkdirs();
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "figure.png"))) {
            // PNG ignores the quality value and is lossless, so every decoded pixel stays pure
            // red.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(app, ZoomableImageViewer.class);
        intent.putExtra("url", ContentServer.buildUrl("/figure.png", 7, true));
        ActivityController<ZoomableImageViewer> controller =
                Robolectric.buildActivity(ZoomableImageViewer.class, intent).setup();
        ShadowLooper.idleMainLooper();

        ImageView photo = controller.get().findViewById(ResourceIds.photoView);
        assertNotNull(photo.getDrawable());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // (5, 5) lies inside the 40x30 image; the whole bitmap was erased to red, so any pixel in
        // range would serve.
        assertEquals(Color.RED, shown.getPixel(5, 5));

        controller.get().onBackPressed();
        // Advancing one second runs the work posted by the back handling before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(controller.get().isFinishing());
    }
}
