package com.solvirel.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.media3.session.MediaLibraryService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import apiserver.LocalApiServer;
import app.data.ApiService;
import app.di3.ServiceLocator;
import app.featureflag.SessionCallback;
import app.injection2.UserManager;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Session;
import com.solvirel.controller.audioplayer.AudioPlaybackService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.inject.Provider;

/**
 * Starts the program as Android would, with Robolectric as the host: Robolectric builds the
 * Application that the manifest names, then this resolves the launcher activity from the manifest,
 * launches it, prints the texts on its screen and writes a PNG of it to target/start.png.
 * Run it with the README's start command (mvn -q test -Pstart).
 */
@RunWith(AppTestRunner.class)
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
        // The API's stand-in runs on this machine; the host settings point the app at it (plain
        // http) before the Application's onCreate reads them (BuildConfig.defaultApiUrl, ApiClient).
        localApi();
    }

    /** Runs the API's stand-in on this machine and points the app's host and experimentation settings at it (plain http). */
    static LocalApiServer localApi() throws Exception {
        LocalApiServer server = LocalApiServer.start(0, null);
        System.setProperty("solvirel.api.host", server.getAuthority());
        System.setProperty("solvirel.api.scheme", "http");
        // The experimentation SDK asks the same server, with a client key of the form it takes.
        System.setProperty("solvirel.statsig.api", "http://" + server.getAuthority() + "/api/v2/statsig");
        System.setProperty("solvirel.statsig.key", "client-local");
        // The support screen's help desk (its FAQ search) is the same server.
        System.setProperty("solvirel.helpdesk.url", "http://" + server.getAuthority());
        return server;
    }

    static void stopApi(LocalApiServer server) {
        System.clearProperty("solvirel.api.host");
        System.clearProperty("solvirel.api.scheme");
        System.clearProperty("solvirel.statsig.api");
        System.clearProperty("solvirel.statsig.key");
        System.clearProperty("solvirel.helpdesk.url");
        server.stop();
    }

    /** A class rule: the API's stand-in (localApi()) for a test class's tests, stopped after them (stopApi()). */
    public static class LocalApi extends ExternalResource {
        public LocalApiServer server;

        @Override
        protected void before() throws Exception {
            server = localApi();
        }

        @Override
        protected void after() {
            stopApi(server);
        }

        /** Posts the JSON body to the server's endpoint at path, as the app would, and checks that it was taken. */
        public void post(String path, String body) throws Exception {
            HttpURLConnection post = (HttpURLConnection) new URL("http://" + server.getAuthority() + "/api/v2/" + path).openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = post.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            org.junit.Assert.assertEquals(200, post.getResponseCode());
        }
    }

    /** The launcher activity that the manifest names, launched, and the activities it starts in turn. */
    static Activity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        return follow(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get());
    }

    /** The start as a new user takes it: the intro's skip link, then the main menu's Home, settled. */
    public static Activity home() throws Exception {
        Activity activity = launch();
        activity.findViewById(id(activity, "captionText")).performClick();
        activity = follow(activity);
        settle();
        return activity;
    }

    /** Signs the user in through the app's sign-in (the API replacement opens the session). */
    public static void signIn() throws Exception {
        signIn("provider-token");
    }

    /** The same for the user that the sign-in provider's id token names. */
    public static void signIn(String idToken) throws Exception {
        Session[] session = new Session[1];
        UserManager.getInstance().loginAuth0(idToken, "state-1", new SessionCallback() {
            @Override
            public void onSession(Session s) {
                session[0] = s;
            }

            @Override
            public void onAccountResult(FailureInformation failure) {
            }
        });
        for (int i = 0; i < 100 && session[0] == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /**
     * The app's player, the ApiService that every audio use case gets (PlaybackRepository over
     * AudioPlayerImpl), with AudioPlaybackService ready for its media controller: on a device the
     * controller's bind creates the service; Robolectric hands out the binder registered for the
     * component instead.
     */
    @SuppressWarnings("unchecked")
    public static ApiService playbackRepository() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AudioPlaybackService service = Robolectric.buildService(AudioPlaybackService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlaybackService.class), service.onBind(new Intent(MediaLibraryService.SERVICE_INTERFACE)));
        Object component = ServiceLocator.get();
        java.lang.reflect.Field field = component.getClass().getDeclaredField("playbackRepositoryProvider");
        field.setAccessible(true);
        return ((Provider<ApiService>) field.get(component)).get();
    }

    /** The first view of the type, the view itself or one below it. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view or one below it is a shown TextView reading the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher: " + info.activityInfo.name);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = follow(controller.get());
        // A new user sees the intro first; its skip link (captionText) leads on to the main menu.
        View skip = activity.findViewById(activity.getResources().getIdentifier("captionText", "id", activity.getPackageName()));
        if (skip != null) {
            System.out.println("Skipping the intro");
            skip.performClick();
            activity = follow(activity);
        }
        settle();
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

    /**
     * Launches the activities that each one starts in turn, and returns the last, idle. As on a device, a
     * single-top start of the activity in front is a new intent to it.
     */
    public static Activity follow(Activity activity) throws Exception {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            System.out.println("Started: " + next.getComponent().getClassName());
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && next.getComponent().getClassName().equals(activity.getClass().getName())) {
                ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnNewIntent(activity, next);
            } else {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Lets the requests answer on their threads and the main thread run what they post (3 s). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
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
