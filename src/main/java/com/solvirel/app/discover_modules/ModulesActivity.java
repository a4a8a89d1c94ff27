/*
 * Hosts one content fragment chosen by the endpoint path of the ApiRequest carried in the
 * launching intent. Builder packs the endpoint and optional filters into intent extras. On first
 * creation onCreate builds the fragment, gives it every extra as its arguments and puts it in the
 * fragment container; after recreation it looks up the restored fragment instead. Back presses go
 * to that fragment first when it implements BackPressListener.
 */
package com.solvirel.app.discover_modules;

import app.discover.modules2.ModulesFragment;

import app.featureflag.UserIdFragment;

import app.injection2.Log;

import app.navigation.destinations.QuickViewRules;

import app.reader.interests.DiscoverFragment;

import resources.LayoutIds;

import app.di3.ServiceLocator;

import app.util2.NavigationGraph;

import app.util2.NavigationGraphHost;

import reader.notes.BackPressListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.discover_modules.curated_list_carousel.CuratedModulesFragment;
import com.solvirel.app.ui.GlobalNavActivity;

import app.resources.ResourceIds;

public class ModulesActivity extends GlobalNavActivity implements NavigationGraphHost {

    private Fragment currentFragment;

    /**
     * Set by the members injector after ServiceLocator injection in onCreate; getNavigationGraph
     * returns null before that.
     */
    QuickViewRules navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    /**
     * Builds the launch intent for ModulesActivity; optional values left null or empty are left
     * out of the extras, so the fragment can tell "unset" from a value.
     */
    public static class Builder {

        private Context context;
        private ApiRequest endpoint;

        /**
         * Boxed types so that null means unset and the extra is skipped.
         */
        private Integer interestId;
        private Integer userId;
        private Integer docId;
        private ContentType contentType;
        private String pageTitle;
        private String headerText;
        private CollectionLegacy collection;
        private boolean scrollingTitle;

        public Builder(Context context, ApiRequest endpoint) {
            this.context = context;
            this.endpoint = endpoint;
        }


        public Builder userId(int userId) {
            this.userId = userId;
            return this;
        }

        public Builder pageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        public Builder scrollingTitle(boolean scrollingTitle) {
            this.scrollingTitle = scrollingTitle;
            return this;
        }

        public Builder collection(CollectionLegacy collection) {
            this.collection = collection;
            return this;
        }

        public Builder contentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder interestId(Integer interestId) {
            this.interestId = interestId;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, ModulesActivity.class);
            // The endpoint is always written, since onCreate reads it back to choose the fragment.
            intent.putExtra("endpoint", endpoint);

            if (contentType != null) {
                intent.putExtra("content_type", contentType);
            }

            if (interestId != null) {
                intent.putExtra("interest_id", interestId);
            }

            if (userId != null) {
                intent.putExtra("user_id", userId);
            }

            if (docId != null) {
                intent.putExtra("doc_id", docId);
            }

            // Null and empty titles are both skipped.
            if (!TextUtils.isEmpty(pageTitle)) {
                intent.putExtra("page_title", pageTitle);
            }

            if (!TextUtils.isEmpty(headerText)) {
                intent.putExtra("header_text", headerText);
            }

            if (collection != null) {
                intent.putExtra("collection", collection);
            }

            // Always written, false unless scrollingTitle(true) was called.
            intent.putExtra("is_scrolling_title", scrollingTitle);
            intent.putExtra("ARG_SHOW_GLOBALNAV", true);
            return intent;
        }
    }

    @Override
    public boolean shouldShowWaze() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Let the fragment consume the back press first
        boolean usedListener = false;
        // The fragment returns true to consume the press; a null fragment fails instanceof, so the
        // default back handling runs.
        if (currentFragment instanceof BackPressListener) {
            usedListener = ((BackPressListener) currentFragment).onBackPressed();
        }
        if (!usedListener) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().injectModulesActivity(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        setContentView(LayoutIds.activity_modules);

        // Only on first creation. After recreation, currentFragment is taken from the fragment
        // container.
        if (savedInstanceState == null) {
            // Without extras no fragment is added; the error is logged through Log.fatalWithTag.
            if (getIntent().getExtras() != null) {
                ApiRequest endpoint = (ApiRequest) getIntent().getSerializableExtra("endpoint");
                currentFragment = createFragment(endpoint);
                // The whole extras bundle becomes the fragment's arguments, so it reads the same
                // keys the Builder wrote.
                currentFragment.setArguments(getIntent().getExtras());

                getSupportFragmentManager().beginTransaction()
                        .replace(ResourceIds.fragment_container, currentFragment)
                        .commit();
            } else {

                Log.fatalWithTag("ModulesActivity", "No intent extras passed in");
            }

            // Runs only on first creation, with null as its argument.
            globalNavViewModel.initialize(null);
        } else {
            // The fragment manager restores the fragment itself, so it is looked up in the
            // container to keep back-press forwarding working.
            currentFragment = getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Endpoint must be non-null because its path is read. Paths are matched by exact equality; for
     * example "collections/modules" gives a CuratedModulesFragment, and any unmatched path,
     * including null, gives a ModulesFragment.
     */
    public static Fragment createFragment(ApiRequest endpoint) {
        Log.debugWithTag("ModulesActivity", "createFragment with endpoint " + endpoint);
        if ("users/profile".equals(endpoint.getPath())) {
            return new UserIdFragment();
        } else if ("collections/modules".equals(endpoint.getPath())) {
            return new CuratedModulesFragment();
        } else if ("discover/interest".equals(endpoint.getPath())) {
            return new DiscoverFragment();
        } else {
            return new ModulesFragment();
        }
    }
}
