/*
 * Module list fragment tied to the id passed as user_id. It hides the inherited search menu item
 * and, for as long as it exists, reloads its modules whenever a ChangeEvent arrives while that id
 * is the current user's id.
 */
package app.featureflag;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.discover.modules2.ModulesFragment;
import app.injection2.UserManager;
import app.resources.ResourceIds;
import app.sync.ChangeEvent;
import app.util3.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Modules fragment for a given user that reloads when the current user's data changes.
 */
public class UserIdFragment extends ModulesFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = requireArguments();
        AppUtils.areParamsNonNull(args, "user_id");

        // Bundle.getInt returns 0 when the key is absent, so a missing user_id would leave
        // sectionId at 0.
        sectionId = args.getInt("user_id");

        // Registered here and unregistered in onDestroy, so events are delivered for the whole
        // created lifetime, including while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        MenuItem searchItem = menu.findItem(ResourceIds.menuSearch);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ChangeEvent changeEvent) {
        // Events are ignored unless this fragment shows the current user. For that user the
        // adapter is emptied and pendingRefresh is set before the fetch starts.
        if (sectionId != UserManager.getCurrentUserId()) {
            return;
        }

        moduleAdapter.clearModules();
        pendingRefresh = true;

        fetchContent();
    }
}
