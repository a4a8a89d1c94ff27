/*
 * Hosts a single fragment named by a class-name extra. Builder gathers the class name, title,
 * subtitle and display flags into a Bundle and turns it into an intent. On first creation,
 * onCreate instantiates the fragment by reflection, passes the full extras as its arguments and
 * adds it tagged with its class name. After recreation it finds the fragment again by that tag.
 * The held fragment then receives forwarded activity results, back presses and up-button presses.
 */
package com.solvirel.app.util;

import resources.LayoutIds;
import resources.StyleIds;
import resources.ViewIds;

import app.navigation.destinations.TooltipNavConfig;

import app.di3.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.injection3.FollowTooltipViewModel;

import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;

import app.globalnav.GlobalNavHelper;

import app.injection2.Log;

import reader.notes.BackPressListener;

import reader.notes.EventHandler;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.GlobalNavActivity;

public class SingleFragmentActivity extends GlobalNavActivity implements NavigationGraphHost {
    private static final String ARG_DISPLAY_CONTENT_EDGE_TO_EDGE = "ARG_DISPLAY_CONTENT_EDGE_TO_EDGE";
    private static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    /**
     * Set by instantiateFragment on first creation or by the tag lookup in onCreate after
     * recreation.
     */
    private Fragment currentFragment;
    /**
     * Package-private so SingleFragmentActivityInjector can assign it.
     */
    TooltipNavConfig navigationGraph;
    private FollowTooltipViewModel toolbarViewModel;

    /**
     * The subtitle is applied only when a title is present and the subtitle is non-empty; a
     * subtitle without a title is dropped.
     */
    private void applyTitleFromIntent() {
        String stringExtra = getIntent().getStringExtra("page_title");
        String stringExtra2 = getIntent().getStringExtra("page_subtitle");
        if (stringExtra != null) {
            setTitle(stringExtra);
            if (!TextUtils.isEmpty(stringExtra2)) {
                getToolbar().setSubtitle(stringExtra2);
            }
        }
    }

    public Fragment instantiateFragment(String className) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. The new instance is
            // stored as currentFragment before being returned.
            return this.currentFragment = (Fragment) Class.forName(className).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException | ClassCastException e) {
            // On any of these failures the activity finishes and null is returned, so onCreate
            // skips the fragment transaction.
            Log.fatalWithException("error on instantiating fragment " + className, e);
            finish();
            return null;
        }
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return this.navigationGraph;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.currentFragment.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        boolean shouldCallSuper = true;
        if (this.currentFragment instanceof BackPressListener) {
            // XOR with true negates the result. A fragment that returns true has consumed the back
            // press, so super is skipped.
            shouldCallSuper = true ^ ((BackPressListener) this.currentFragment).onBackPressed();
        }
        if (shouldCallSuper) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so views created later use it; the transparent
        // theme is opt-in and defaults to off.
        if (getIntent() != null && getIntent().getBooleanExtra("ARG_USE_TRANSPARENT_BACKGROUND", false)) {
            setTheme(StyleIds.transparentBackgroundTheme);
        } else {
            setTheme(StyleIds.defaultTheme);
        }
        super.onCreate(bundle);
        ServiceLocator.get().inject(this);
        // Scoped to this activity, so the same view model survives configuration changes.
        this.toolbarViewModel = (FollowTooltipViewModel) new ViewModelProvider(this).get(FollowTooltipViewModel.class);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        applyTitleFromIntent();
        setContentView(LayoutIds.singleFragmentActivity);
        String stringExtra = getIntent().getStringExtra("fragmentClass");
        // On recreation the fragment manager has already restored the fragment, so only the
        // reference is fetched again.
        if (bundle == null) {
            Fragment instantiateFragment = instantiateFragment(stringExtra);
            if (instantiateFragment != null) {
                // All extras, including the fragment class and every ARG_ flag, become the
                // fragment's arguments.
                instantiateFragment.setArguments(getIntent().getExtras());
                // The tag is the class name, which is how findFragmentByTag recovers the fragment
                // after recreation.
                getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, instantiateFragment, stringExtra).commit();
                return;
            }
            return;
        }
        this.currentFragment = getSupportFragmentManager().findFragmentByTag(stringExtra);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home
        if (menuItem.getItemId() == 16908332) {
            Fragment fragment = this.currentFragment;
            // Up finishes the activity unless the fragment is an EventHandler that reports the
            // event as handled. super is called in both cases.
            if (!(fragment instanceof EventHandler) || !((EventHandler) fragment).isEventHandled()) {
                finish();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a follow tooltip queued while the activity was in the
        // background shows on return.
        this.toolbarViewModel.showPendingFollowTooltip();
    }

    @Override
    protected boolean shouldShowSearch() {
        // Search stays hidden unless the builder enabled it.
        return getIntent().getBooleanExtra("ARG_SHOW_SEARCH", false);
    }

    @Override
    public boolean shouldShowWaze() {
        return true;
    }

    /**
     * Accumulates intent extras in one Bundle. Its private constructors are reached through
     * forClass or forClassName, and each seeds the fragment class name.
     */
    public static class Builder {
        private final Bundle args;

        private Builder(Class fragmentClass) {
            this.args = new Bundle();
            this.args.putString(SingleFragmentActivity.ARG_FRAGMENT_CLASS, fragmentClass.getName());
        }

        public static SingleFragmentActivity.Builder forClass(Class fragmentClass) {
            return new SingleFragmentActivity.Builder(fragmentClass);
        }

        /**
         * The name is not checked here; a bad name fails only when the activity tries to
         * instantiate it.
         */
        public static SingleFragmentActivity.Builder forClassName(String className) {
            return new SingleFragmentActivity.Builder(className);
        }

        public Builder addArguments(Bundle bundle) {
            this.args.putAll(bundle);
            return this;
        }

        public Intent buildIntent(Context context) {
            Intent intent = new Intent(context, SingleFragmentActivity.class);
            // Global nav defaults to on unless setShowGlobalNav set it. The default is written
            // into args, so later builds from this builder keep it.
            if (!this.args.containsKey("ARG_SHOW_GLOBALNAV")) {
                this.args.putBoolean("ARG_SHOW_GLOBALNAV", true);
            }
            intent.putExtras(this.args);
            return intent;
        }

        public Builder setEdgeToEdge(boolean edgeToEdge) {
            this.args.putBoolean(SingleFragmentActivity.ARG_DISPLAY_CONTENT_EDGE_TO_EDGE, edgeToEdge);
            return this;
        }

        public void start(Activity activity) {
            Intent buildIntent = buildIntent(activity);
            // Launches from a GlobalNavActivity go through GlobalNavHelper; other activities start
            // the intent directly.
            if (activity instanceof GlobalNavActivity) {
                GlobalNavHelper.startActivityWithNav(activity, buildIntent, false);
            } else {
                activity.startActivity(buildIntent);
            }
        }

        public void startFromApplication() {
            Intent buildIntent = buildIntent(SolvirelApp.getInstance());
            // FLAG_ACTIVITY_NEW_TASK
            buildIntent.addFlags(268435456);
            SolvirelApp.getInstance().startActivity(buildIntent);
        }

        public void startWithFlags(Activity activity, int flags) {
            Intent buildIntent = buildIntent(activity);
            // Caller flags are added alongside any already on the intent, and the launch follows
            // the same path as start.
            buildIntent.addFlags(flags);
            if (activity instanceof GlobalNavActivity) {
                GlobalNavHelper.startActivityWithNav(activity, buildIntent, false);
            } else {
                activity.startActivity(buildIntent);
            }
        }

        public Builder setSubtitle(String subtitle) {
            this.args.putString("page_subtitle", subtitle);
            return this;
        }

        public Builder setTitle(String title) {
            this.args.putString("page_title", title);
            return this;
        }

        public Builder setShowActionBar(boolean showActionBar) {
            this.args.putBoolean("ARG_SHOW_ACTION_BAR", showActionBar);
            return this;
        }

        public Builder setShowGlobalNav(boolean showGlobalNav) {
            this.args.putBoolean("ARG_SHOW_GLOBALNAV", showGlobalNav);
            return this;
        }

        public Builder setShowSearch(boolean showSearch) {
            this.args.putBoolean("ARG_SHOW_SEARCH", showSearch);
            return this;
        }

        public Builder setTransparentBackground(boolean transparentBackground) {
            this.args.putBoolean("ARG_USE_TRANSPARENT_BACKGROUND", transparentBackground);
            return this;
        }

        private Builder(String className) {
            this.args = new Bundle();
            this.args.putString(SingleFragmentActivity.ARG_FRAGMENT_CLASS, className);
        }
    }
}
