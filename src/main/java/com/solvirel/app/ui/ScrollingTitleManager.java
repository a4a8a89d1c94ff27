package com.solvirel.app.ui;

import app.injection2.Log;
import app.resid.DrawableIds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.legacy.CollectionLegacy;

/**
 * Shows the title in the action bar only once the list has scrolled past
 * its first items, and clears it again when scrolled back.
 */

public class ScrollingTitleManager {

    private CollectionLegacy collection;
    private String title;
    private ActionBar actionBar;
    private Toolbar toolbar;

    /**
     * this(...) runs first, so the collection is null until the line below. Keeping it enables the
     * private-collection handling on scroll.
     */
    public ScrollingTitleManager(CollectionLegacy collection, GlobalNavActivity tabHostActivity) {
        this(collection.getTitle(), tabHostActivity);
        this.collection = collection;
    }

    public ScrollingTitleManager(String title, GlobalNavActivity tabHostActivity) {
        this.title = title;
        actionBar = tabHostActivity.getSupportActionBar();
        toolbar = tabHostActivity.getToolbar();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Without an action bar there is nothing to update, so no scroll listener is added.
        if (actionBar == null) {
            Log.fatalWithTag("ScrollingTitleManager", "actionBar should not be null");
            return;
        }

        // Start with an empty title in the action bar
        actionBar.setTitle("");

        // Each call adds another listener; attaching twice to one list adds two.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The list must use a LinearLayoutManager or subclass, else this cast throws.
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager == null) {
                    return;
                }

                // This is -1 when no item is completely visible.
                int firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                // The title is shown only once the first completely visible item is past position 1
                if (firstItemPosition > 1) {
                    // make sure changes are only done when necessary
                    if (!title.contentEquals(actionBar.getTitle())) {
                        // title must be non-null, since contentEquals is called on it at every
                        // scroll.
                        actionBar.setTitle(title);
                        // Private collections also get the indicator drawable and a zero start
                        // inset next to navigation.
                        if (collection != null && collection.isPrivate()) {
                            actionBar.setDisplayUseLogoEnabled(true);
                            actionBar.setDisplayShowHomeEnabled(true);
                            toolbar.setContentInsetStartWithNavigation(0);
                            actionBar.setLogo(DrawableIds.private_collection_indicator);
                        }
                    }
                } else if (!"".contentEquals(actionBar.getTitle())) {
                    // Leave the title alone while no item is completely visible
                    if (firstItemPosition != -1) {
                        actionBar.setTitle("");
                        if (collection != null && collection.isPrivate()) {
                            // Only these two flags are reset; the inset and indicator drawable
                            // stay as set.
                            actionBar.setDisplayUseLogoEnabled(false);
                            actionBar.setDisplayShowHomeEnabled(false);
                        }
                    }
                }
            }
        });
    }
}
