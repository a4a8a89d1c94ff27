package com.solvirel.app;

import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.library2.CollectionsFragment;
import app.resources.ResourceIds;
import blocking.ui.BlockedUsersFragment;
import com.google.android.material.tabs.TabLayout;
import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.library.LibraryFragmentPager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The Saved tab opens on Home's bottom bar, and its Following tab shows the following list (the pager builds the
 * pages beside the one shown): a podcast's show, followed from an episode's book page, is drawn in it as a row that
 * opens the show's book page; the Collections tab opens beside it, and a list made there shows as a row.
 */
@RunWith(AppTestRunner.class)
public class LibraryFollowingTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void theShowFollowedFromAnEpisodesBookPageShowsOnTheFollowingTab() throws Exception {
        FragmentActivity menu = (FragmentActivity) AppStart.home();
        online();
        AppStart.signIn();
        AppStart.settle();
        menu.findViewById(AppStart.id(menu, "tabSaved")).performClick();
        AppStart.settle();
        Fragment pager = menu.getSupportFragmentManager().findFragmentByTag(LibraryFragmentPager.class.getName());
        assertTrue("the library shows", pager instanceof LibraryFragmentPager && pager.isResumed());

        // The seed's podcast episode 1005 belongs to the show 1007; the episode's page follows the show.
        ActivityController<BookPageActivity> pageController = Robolectric.buildActivity(BookPageActivity.class, episodePage()).setup();
        BookPageActivity page = pageController.get();
        AppStart.settle();
        View follow = page.findViewById(AppStart.id(page, "followPodcastButton"));
        assertTrue("the episode's page offers to follow", follow.isShown());
        follow.performClick();
        AppStart.settle();
        page.finish();
        pageController.pause().stop().destroy();
        // As on a device, Home is in front again once the page has gone (the app's navigator follows the resumed one).
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(menu);

        ((TabLayout) menu.findViewById(AppStart.id(menu, "tabLayout"))).getTabAt(1).select();
        AppStart.settle();
        Fragment following = pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BlockedUsersFragment).findFirst().orElse(null);
        assertTrue("the Following tab shows the following list", following != null && following.isResumed()
                && following.requireView().findViewById(ResourceIds.moduleList).isShown());
        // The list draws the followed show's row (the row's binding fills it as the screen lays it out).
        RecyclerView list = following.requireView().findViewById(ResourceIds.moduleList);
        boolean shown = false;
        for (int i = 0; i < 5 && !shown; i++) {
            layOut(list);
            AppStart.settle();
            shown = AppStart.shows(list, "Field Notes");
        }
        assertTrue("the followed show's row is drawn", shown);
        // A tap on the row opens the show's book page.
        list.getChildAt(0).performClick();
        AppStart.settle();
        Intent opened = Shadows.shadowOf(menu).getNextStartedActivity();
        assertTrue("the row opens the show's page", opened != null
                && BookPageActivity.class.getName().equals(opened.getComponent().getClassName())
                && opened.getIntExtra("doc_id", 0) == 1007);

        // The Collections tab opens beside it (its menu's search is made as it comes in front).
        ((TabLayout) menu.findViewById(AppStart.id(menu, "tabLayout"))).getTabAt(2).select();
        AppStart.settle();
        Fragment collections = pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectionsFragment).findFirst().orElse(null);
        assertTrue("the Collections tab shows", collections != null && collections.isResumed());
        // Its create row asks for a name; the new list is drawn as a row with its title count.
        RecyclerView lists = collections.requireView().findViewById(ResourceIds.recycler_view);
        layOut(lists);
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).findViewById(AppStart.id(menu, "image")) != null) {
                lists.getChildAt(i).performClick();
                break;
            }
        }
        AppStart.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppStart.first(dialog.getWindow().getDecorView(), EditText.class).setText("Beach reads");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown = false;
        for (int i = 0; i < 5 && !shown; i++) {
            layOut(lists);
            AppStart.settle();
            shown = AppStart.shows(lists, "Beach reads") && AppStart.shows(lists, "0 titles");
        }
        assertTrue("the new list's row is drawn", shown);
    }

    /** Signed out, Follow on an episode's book page leads to sign-in: the account flow opens. */
    @Test
    public void followSignedOutOpensTheAccountFlow() throws Exception {
        AppStart.home();
        online();
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, episodePage()).setup().get();
        AppStart.settle();
        page.findViewById(AppStart.id(page, "followPodcastButton")).performClick();
        AppStart.settle();
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue("the account flow opens", opened != null
                && com.solvirel.app.account.AccountFlowActivity.class.getName().equals(opened.getComponent().getClassName()));
    }

    /** Lays the list out on a phone's screen, so that it binds and draws its rows. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The seed's podcast episode 1005, of the show 1007, on its book page. */
    private static Intent episodePage() {
        Document episode = new Document();
        episode.setId(1005);
        episode.setDocumentType("podcast_episode");
        return new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class)
                .putExtra("doc", episode).putExtra("doc_id", 1005).putExtra("title", "");
    }

    /** As on a device: the connection is validated (the list and the share buttons read the network state). */
    static void online() {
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
