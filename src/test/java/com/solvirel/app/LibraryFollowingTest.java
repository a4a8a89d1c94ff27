package com.solvirel.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.resources.ResourceIds;
import blocking.ui.BlockedUsersFragment;
import com.google.android.material.tabs.TabLayout;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.library.LibraryFragmentPager;

import apiserver.LocalApiServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The Saved tab opens on Home's bottom bar, and its Following tab shows the following list (the pager builds the
 * pages beside the one shown): a podcast's show, followed from an episode's book page, is in it.
 */
@RunWith(AppTestRunner.class)
public class LibraryFollowingTest {

    private static LocalApiServer server;

    @BeforeClass
    public static void localApi() throws Exception {
        server = AppStart.localApi();
    }

    @AfterClass
    public static void stopApi() {
        AppStart.stopApi(server);
    }

    @Test
    public void theShowFollowedFromAnEpisodesBookPageShowsOnTheFollowingTab() throws Exception {
        FragmentActivity menu = (FragmentActivity) AppStart.home();
        online();
        AppStart.signIn();
        menu.findViewById(AppStart.id(menu, "tabSaved")).performClick();
        AppStart.settle();
        Fragment pager = menu.getSupportFragmentManager().findFragmentByTag(LibraryFragmentPager.class.getName());
        assertTrue("the library shows", pager instanceof LibraryFragmentPager && pager.isResumed());

        // The seed's podcast episode 1005 belongs to the show 1007; the episode's page follows the show.
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1005, 1007)).executeSync();
        Document episode = new Document();
        episode.setId(1005);
        episode.setDocumentType("podcast_episode");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", episode).putExtra("doc_id", 1005).putExtra("title", "");
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, intent).setup().get();
        AppStart.settle();
        View follow = page.findViewById(AppStart.id(page, "followPodcastButton"));
        assertTrue("the episode's page offers to follow", follow.isShown());
        follow.performClick();
        AppStart.settle();
        page.finish();

        ((TabLayout) menu.findViewById(AppStart.id(menu, "tabLayout"))).getTabAt(1).select();
        AppStart.settle();
        Fragment following = pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BlockedUsersFragment).findFirst().orElse(null);
        assertTrue("the Following tab shows the following list", following != null && following.isResumed()
                && following.requireView().findViewById(ResourceIds.moduleList).isShown());
        // The list's rows are bound as the screen lays them out (not drawn here); the followed show gives one.
        RecyclerView list = following.requireView().findViewById(ResourceIds.moduleList);
        assertTrue("the followed show is in the list", list.getAdapter().getItemCount() > 0);
    }

    /** As on a device: the connection is validated (the list reads the network state). */
    private static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Network network = connectivity.getActiveNetwork();
        Shadows.shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }
}
