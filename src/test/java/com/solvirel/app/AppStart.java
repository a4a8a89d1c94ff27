package com.solvirel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the program as Android would, with Robolectric as the host: Robolectric builds the
 * Application that the manifest names, then this resolves the launcher activity from the manifest,
 * launches it, prints the texts on its screen and writes a PNG of it to target/start.png.
 * Run it with the README's start command (mvn -q test -Pstart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Says which start class is still out of the build, and why, before Robolectric trips on it. */
    @BeforeClass
    public static void startClassesBuilt() throws Exception {
        for (String name : new String[] {"com.solvirel.app.SolvirelApp", "com.solvirel.app.ui.SplashActivity"}) {
            try {
                Class.forName(name, false, AppStart.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                String path = "src/main/java/" + name.replace('.', '/');
                String why = Files.readAllLines(Paths.get("out-of-build.txt")).stream()
                        .filter(l -> l.startsWith(path + ".")).findFirst().orElse("not found");
                throw new AssertionError("The start can't run: " + name + " is out of the build (out-of-build.txt: " + why + ")");
            }
        }
        // The API's stand-in runs on this machine; the host setting points the app at it before
        // the Application's onCreate reads it (BuildConfig.defaultApiUrl).
        apiServer = apiserver.LocalApiServer.start(0, null);
        System.setProperty("solvirel.api.host", apiServer.getAuthority());
    }

    /** ApiClient makes a main-thread handler when it loads, so it is pointed at plain http only once Robolectric has a main looper. */
    @Before
    public void plainHttp() throws Exception {
        Class.forName("com.solvirel.api.ApiClient").getMethod("configureHost", String.class, String.class, String.class)
                .invoke(null, "http", apiServer.getAuthority(), "/api/v2/");
    }

    private static apiserver.LocalApiServer apiServer;

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher: " + info.activityInfo.name);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            System.out.println("Started: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
