/*
 * Shows EndOfPreviewNonEpubFragment for a document, using an intent that the static launchers fill
 * with the doc id, format, scroll direction and optional source and status. The
 * isVerticalScrolling flag is read from the intent in onCreate and again in onNewIntent. It picks
 * the enter animations in showFragment and the exit animations in finish, so it must be read
 * before either runs. Because the intent reorders an existing instance to the front, a second
 * launch arrives through onNewIntent and replaces the fragment instead of starting another
 * activity.
 */
package com.solvirel.app.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.navigation.destinations.FallbackIssueNavConfig;
import app.di3.ServiceLocator;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.resources.AnimRes;
import resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.presentation.document.EndOfPreviewNonEpubFragment;

public class EndOfPreviewActivity
        extends GlobalNavActivity
        implements NavigationGraphHost {


    /**
     * Defaults to horizontal transitions until the intent extra is read.
     */
    private boolean isVerticalScrolling = false;

    public static void launch(Activity activity, int docId, String format, boolean isVerticalScrolling) {
        launchWithExtras(activity, docId, format, isVerticalScrolling, null, null);
    }

    public static void start(Activity activity, int docId, String format, boolean isVerticalScrolling) {
        launch(activity, docId, format, isVerticalScrolling);
    }

    public static void launchWithExtras(Activity activity, int docId, String format, boolean isVerticalScrolling,
                                        String previewSource, String previewStatus) {
        final Intent intent = new Intent(activity, EndOfPreviewActivity.class);
        // If this activity is already in the task, it is brought forward and gets the new intent
        // through onNewIntent instead of a fresh instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("format", format);
        intent.putExtra("is_vertical_scrolling", isVerticalScrolling);
        intent.putExtra("end_of_preview_doc_id", docId);
        // Optional values are written only when given, so an absent source or status leaves no key
        // in the extras at all.
        if (previewSource != null) {
            intent.putExtra("source", previewSource);
        }
        if (previewStatus != null) {
            intent.putExtra("preview_status", previewStatus);
        }
        // Request code 11 identifies this screen's result to the launching activity, which gets
        // RESULT_CANCELED when the user leaves with the up button.
        activity.startActivityForResult(intent, 11);
    }

    private void showFragment() {
        Fragment fragment = new EndOfPreviewNonEpubFragment();
        fragment.setArguments(getIntent().getExtras());
        // Puts the fragment into the container and commits the transaction
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, "EndOfPreviewActivity").commit();
        if (isVerticalScrolling) {
            overridePendingTransition(AnimRes.verticalEnter, AnimRes.verticalEnterExit);
        } else {
            overridePendingTransition(AnimRes.horizontalEnter, AnimRes.horizontalEnterExit);
        }
    }

    @Override
    public void finish() {
        // The pending transition is overridden after super.finish so the exit animation matches
        // the direction used on entry.
        super.finish();
        if (isVerticalScrolling) {
            overridePendingTransition(AnimRes.verticalFinishEnter, AnimRes.verticalFinishExit);
        } else {
            overridePendingTransition(AnimRes.horizontalFinishEnter, AnimRes.horizontalFinishExit);
        }
    }

    // NavigationGraphHost ----------------------------------------------------------------------------------------------------------------------

    FallbackIssueNavConfig navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        // Holds whatever EndOfPreviewActivityMembersInjector.injectNavigationGraph assigned, and
        // null if that has not run.
        return navigationGraph;
    }

    @Override
    protected void handleRequestedOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public boolean shouldShowGlobalStatusBar() { return false; }

    // Activity -------------------------------------------------------------------------------------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);
        setContentView(LayoutIds.layoutContainer);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Selects the transition animations
        isVerticalScrolling = getIntent().getBooleanExtra("is_vertical_scrolling", false);

        // Only add the fragment on first creation
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a duplicate; the scroll flag is still re-read so that finish
            // animates correctly.
            showFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent must come first so that getIntent, both here and in showFragment, sees the new
        // extras and not the original ones.
        setIntent(newIntent);
        isVerticalScrolling = getIntent().getBooleanExtra("is_vertical_scrolling", false);
        // Uses replace, so the fragment for the earlier intent is swapped out rather than layered
        // under the new one.
        showFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
