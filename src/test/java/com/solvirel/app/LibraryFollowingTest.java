package com.solvirel.app;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.resources.ResourceIds;
import blocking.ui.BlockedUsersFragment;
import com.google.android.material.tabs.TabLayout;
import com.solvirel.app.library.LibraryFragmentPager;

import apiserver.LocalApiServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The Saved tab opens on Home's bottom bar, and its Following tab shows the following list (the pager builds the pages beside the one shown). */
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
    public void theSavedTabsFollowingTabShowsTheFollowingList() throws Exception {
        FragmentActivity menu = (FragmentActivity) AppStart.home();
        menu.findViewById(AppStart.id(menu, "tabSaved")).performClick();
        AppStart.settle();
        Fragment pager = menu.getSupportFragmentManager().findFragmentByTag(LibraryFragmentPager.class.getName());
        assertTrue("the library shows", pager instanceof LibraryFragmentPager && pager.isResumed());
        ((TabLayout) menu.findViewById(AppStart.id(menu, "tabLayout"))).getTabAt(1).select();
        AppStart.settle();

        Fragment following = pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BlockedUsersFragment).findFirst().orElse(null);
        assertTrue("the Following tab shows the following list", following != null && following.isResumed()
                && following.requireView().findViewById(ResourceIds.moduleList).isShown());
    }
}
