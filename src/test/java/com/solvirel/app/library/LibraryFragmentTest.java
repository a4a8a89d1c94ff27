package com.solvirel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.library2.LibraryMenuController;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.AppStart;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.R;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import apiserver.LocalApiServer;

import events.ListRefreshEvent;

import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The library tab lists a title once it is saved through the app. */
@RunWith(AppTestRunner.class)
public class LibraryFragmentTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSavedTitleShowsInTheLibrary() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Document document = new Document();
        document.setId(1002);
        document.setTitle("Maps of the Inner Sea");
        document.setDocumentType("book");
        new LibraryMenuController(context, new LibraryServices(DocumentsDbAdapter.getInstance(context)), document,
                new RoboMenuItem(context)).toggleLibraryState();
        CountDownLatch done = new CountDownLatch(1);
        DatabaseWorker.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertTrue(libraryShows(root -> shows(root, "Maps of the Inner Sea")));
    }

    @Test
    public void theLatestOfAFollowedShowShowsInTheLibrary() throws Exception {
        ApiClient.post(ApiRequest.FollowRequest.create(ApiRequest.FollowRequest.toFollowType("podcasts"), 1007)).executeSync();
        // The show's episode, from the server's latest items of the followed shows.
        assertTrue(libraryShows(root -> shows(root, "Field Notes, Episode 12")));
    }

    /**
     * The latest of a followed show is one large cover; once a followed publication adds its
     * article, the same tile shows two covers, the show's at the size of the other.
     */
    @Test
    public void theLatestTileTakesBackTheGridSizeWhenASecondTitleComes() throws Exception {
        ApiClient.post(ApiRequest.FollowRequest.create(ApiRequest.FollowRequest.toFollowType("podcasts"), 1007)).executeSync();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(new Bundle());
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(layOutUntil(fragment, root -> shows(root, "Field Notes, Episode 12")));

        // The article 1008 is Harbor Weekly's (508).
        ApiClient.post(ApiRequest.FollowRequest.create(ApiRequest.FollowRequest.toFollowType("magazines"), 508)).executeSync();
        fragment.fetchContent();
        AppStart.settle();
        // The refreshed list is drawn again on the fragment's list refresh event.
        EventBus.getDefault().post(new ListRefreshEvent());
        ThumbnailView topLeft = fragment.requireView().findViewById(R.id.top_left_thumbnail);
        ThumbnailView topRight = fragment.requireView().findViewById(R.id.top_right_thumbnail);
        // Two covers: the bottom placeholders stay.
        assertTrue(layOutUntil(fragment, root -> topRight.isShown()
                && root.findViewById(R.id.bottom_left_placeholder).isShown()));
        assertEquals(topLeft.getThumbnailWidth(), topRight.getThumbnailWidth());
        assertEquals(topLeft.getThumbnailHeight(), topRight.getThumbnailHeight());
    }

    /** The library tab in a plain activity, laid out as a screen until what it shows passes the check (5 s). */
    public static boolean libraryShows(Predicate<View> shown) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return layOutUntil(fragment, shown);
    }

    /** Lays the fragment out as a screen until what it shows passes the check (5 s). */
    private static boolean layOutUntil(LibraryFragment fragment, Predicate<View> shown) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            View root = fragment.requireView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            if (shown.test(root)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
}
