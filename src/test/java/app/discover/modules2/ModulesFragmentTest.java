/*
 * Before each test, a local API server starts and ApiClient is pointed at it. The test adds
 * ModulesFragment, with the home request as its endpoint, to a bare activity. It polls the main
 * looper until the fragment's adapter has items, then checks that there is a single module of type
 * document_carousel. Last, it lays out the recycler view by hand so the tiles exist and the
 * carousel's title can be found in the view tree.
 */
package app.discover.modules2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.app.AppTestRunner;

import apiserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The home's module list: the modules that the API serves are loaded, made into modules by the
 * fragment's handlers and shown in its list.
 */
@RunWith(AppTestRunner.class)
public class ModulesFragmentTest {

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. getAuthority carries that port, so
        // configureHost has to come after start.
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeModulesLoadFromTheApiAndShow() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModulesFragment fragment = new ModulesFragment();
        Bundle args = new Bundle();
        // The arguments are set before the transaction commits, so the fragment has its endpoint
        // when it is created.
        args.putSerializable("endpoint", ApiRequest.HomeV2Request.create());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // The request answers on a background thread, which sets hasLoaded before it fills the
        // adapter.
        for (int i = 0; i < 100 && fragment.moduleAdapter.getItemCount() == 0; i++) {
            // Each round waits 50 ms and then idles the main looper, for at most 100 rounds, about
            // five seconds. The loop ends as soon as the adapter has items.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything posted during the last round, including when the loop ran
        // out.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.hasLoaded);
        assertEquals(1, fragment.moduleAdapter.getItemCount());
        assertEquals("document_carousel", fragment.moduleAdapter.getModule(0).getApiModule().getType());

        // An explicit measure and layout at 1080 by 1920 makes the recycler view create and bind
        // its children before the text search.
        fragment.recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        assertTrue(showsText(fragment.recyclerView, "New on the shelf"));
    }

    /**
     * A depth-first search for a TextView whose text equals the string exactly. contentEquals
     * compares against any CharSequence, styled text included.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
