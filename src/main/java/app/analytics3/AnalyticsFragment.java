package app.analytics3;

import android.os.Bundle;

import base.BaseFragment;
import app.injection2.Log;
import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.util3.AppUtils;

import java.util.UUID;

/**
 * Base class for all fragments requiring analytics reporting.  When the fragment is resumed, {@link #onViewStart()} is called;
 * when the fragment is paused, {@link #onViewEnd()} is called.
 */
public abstract class AnalyticsFragment extends BaseFragment implements ViewIdProvider {

    private static final String TAG = "AnalyticsFragment";

    /**
     * Page view id. It is replaced on every resetAnalytics2() and restored from saved state in
     * onCreate, so events from one view share one id.
     */
    private UUID vi;
    protected String compilationId;
    private boolean hasLoggedView;
    private boolean isViewPagerFragment = false;
    private boolean isResumed = false;

    /**
     *  Track view states for indicating whether to ignore notifying listeners about onPause -> onResume transitions which
     *  happen because the fragment is being destroyed and recreated with a new configuration.
     */
    private enum ViewState {
        VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION,
        VIEWPAGER_RECREATED_AFTER_CONFIGURATION_CHANGE,
        ACTIVITY_CHANGING_CONFIGURATION,
        READY,
    }

    /**
     * Not saved in instance state, so a recreated fragment instance always starts as READY.
     */
    private ViewState viewState = ViewState.READY;

    /**
     * This method handles the edge case where, if our activity will be recreated with a new config, our fragment receives
     * the same pair of calls, {@code onPause -> onResume}, as an ordinary pause and resume. If we notify that we've resumed
     * in this case, all the side effects will take place, like starting the analytics tracker.
     * We'll set {@link #viewState} to indicate that the previous pause was caused by a configuration change.
     * Later in {@link #onResume()} we'll detect that and act accordingly.
     */

    private void handleConfigurationPause() {
        // Fragments that don't count as visible leave viewState unchanged.
        if (isFragmentVisible()) {
            if (requireActivity().isChangingConfigurations()) {
                Log.verbose(TAG, "Fragment is being torn down in order to be recreated with a new configuration");
                // we'll recreate, so we mark the state, so we can skip logging a new view event
                if (isViewPagerFragment) {
                    viewState = ViewState.VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION;
                } else {
                    viewState = ViewState.ACTIVITY_CHANGING_CONFIGURATION;
                }
            } else if (requireActivity().isFinishing() && isFragmentVisible()) {
                // we will destroy this activity for good
                Log.verbose(TAG, "Fragment is finishing - will be destroyed and never resumed");
            } else if (isFragmentVisible()) {
                Log.verbose(TAG, "Fragment is visible");
                // A view pager fragment whose previous pause came from a configuration change
                // moves to the recreated state, which onResume treats as a fresh start.
                if (isViewPagerFragment && viewState == ViewState.VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION) {
                    viewState = ViewState.VIEWPAGER_RECREATED_AFTER_CONFIGURATION_CHANGE;
                } else {
                    viewState = ViewState.READY;
                }
            }
        }
    }

    /**
     *  View pager fragments count as visible only while resumed; all other fragments always count as visible.
     *
     * @return true if the fragment counts as visible
     */
    private boolean isFragmentVisible() {
        return isViewPagerFragment ? isResumed : true;
    }

    /**
     * The tracker is started before logViewEvents() runs. Nothing happens without a tracker or
     * while a view pager fragment is not resumed.
     */
    private void startAnalytics() {
        if (getAnalyticsTracker() != null && isFragmentVisible()) {
            Log.debugWithTag(TAG, "Starting analytics");
            getAnalyticsTracker().start();
            getAnalyticsTracker().logViewEvents();
        }
    }


    /**
     * Used to determine whether it is safe to call {@link #logPageView(String)}.
     *
     * @return {@code true} if a page view has already been logged, {@code false} otherwise.
     */
    public final boolean hasLoggedPageView() {
        return hasLoggedView;
    }

    /**
     * Allow subclasses to log their page views. Once a page view is logged, it cannot be logged again until
     * {@link #resetAnalytics2()} is called.
     */
    public void logPageView(String compositeCompilationId) {
        Log.infoWithTag(TAG, "logging page view event now with compilationId : " + compositeCompilationId);
        if (hasLoggedView) {
            Log.fatalWithTag(TAG, "already logged page view without calling resetAnalytics()");
        } else {
            SolvirelAnalytics.ModuleAnalytics.logPageView(vi, compositeCompilationId);
            hasLoggedView = true;
            compilationId = compositeCompilationId;
        }
    }

    protected void onAnalyticsReset() {
        // To be overridden by subclass when necessary
    }

    protected void onViewEnd() {
        Log.infoWithTag(TAG, "onViewEnd called for " + AppUtils.getClassCanonicalName(this));
        if (getAnalyticsTracker() != null) {
            getAnalyticsTracker().stop();
        }
    }

    /**
     * The reset must come first: it clears hasLoggedView, so logPageView() below does not hit the
     * fatal branch. Each view start also gets a new view id.
     */
    protected void onViewStart() {
        Log.infoWithTag(TAG, "onViewStart called for " + AppUtils.getClassCanonicalName(this));
        resetAnalytics2();
        if (compilationId != null) {
            logPageView(compilationId);
        } else {
            Log.infoWithTag(TAG, "compilationId is null, wait to log page view event later");
        }
        startAnalytics();
    }

    /**
     * This starts a whole new view: new view id, page view logged, tracker restarted.
     */
    protected final void setCompilationId(String compilationId) {
        this.compilationId = compilationId;
        onViewStart();
    }


    protected abstract AnalyticsAdapter getAnalyticsTracker();

    protected void resetAnalytics2() {
        vi = UUID.randomUUID();
        Log.infoWithTag(TAG, "resetting analytics for compilationId=" + compilationId + " and vi=" + vi);
        hasLoggedView = false;
        if (getAnalyticsTracker() != null) {
            getAnalyticsTracker().reset();
        }
        onAnalyticsReset();
    }

    public Boolean isAnalyticsEnabled() {
        return true;
    }

    @Override
    public UUID getViewId() {
        return vi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.verbose(TAG, "onCreate called for " + AppUtils.getClassCanonicalName(this));
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // If the argument is absent, the fragment is treated as an ordinary fragment.
            isViewPagerFragment = getArguments().getBoolean("is_viewpager_fragment", false);
            if (isViewPagerFragment) { Log.debugWithTag(TAG, "Current fragment is a View Pager fragment");}
        }
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState().
            vi = (UUID) savedInstanceState.getSerializable("page_view_uuid");
            compilationId = savedInstanceState.getString("compilation_id");
            hasLoggedView = savedInstanceState.getBoolean("has_logged_view");
        } else {
            resetAnalytics2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.verbose(TAG, "onPause called for " + AppUtils.getClassCanonicalName(this));
        // This must run before isResumed is cleared. Otherwise a view pager fragment would count
        // as not visible and no state would be recorded.
        handleConfigurationPause();
        this.isResumed = false;
        // After a configuration-change pause, the view is kept open and is not ended.
        if (viewState == ViewState.READY) {
            onViewEnd();
        }
    }

    @Override
    public void onResume() {
        Log.verbose(TAG, "onResume called for " + AppUtils.getClassCanonicalName(this));
        super.onResume();
        // Set before onViewStart(), so startAnalytics() sees a view pager fragment as visible.
        this.isResumed = true;
        // Only VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION skips the view start. Every other state
        // starts a new view and then returns to READY.
        if (viewState == ViewState.READY || viewState == ViewState.ACTIVITY_CHANGING_CONFIGURATION || viewState == ViewState.VIEWPAGER_RECREATED_AFTER_CONFIGURATION_CHANGE) {
            onViewStart();
            this.viewState = ViewState.READY;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.verbose(TAG, "onSaveInstanceState called for " + AppUtils.getClassCanonicalName(this));
        super.onSaveInstanceState(outState);
        outState.putSerializable("page_view_uuid", vi);
        outState.putString("compilation_id", compilationId);
        outState.putBoolean("has_logged_view", hasLoggedView);
    }

}
