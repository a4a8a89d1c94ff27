/*
 * Shows, hides and fills the global download status bar for one activity, and routes taps on it to
 * the library's downloads view. Fragment lifecycle callbacks keep an ordered list of started
 * fragments whose last entry decides eligibility, and every resumed fragment triggers a refresh.
 * Data arrives through onInfoChanged once start has registered this object as a listener. refresh
 * combines the top fragment, the activity, the injected toggle conditions and the data's active
 * flag to fade the bar in or out, then fills either the offline text or the progress views.
 * register/unregister and start/stop form two separate pairs.
 */
package app.download

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.download.state.DownloadManagerTrigger
import app.di3.ServiceLocator
import app.injection2.Log
import app.library.filter.LibraryFilter
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.PluralsRes
import app.util3.NetworkUtils
import com.solvirel.app.download.GlobalStatusBar
import com.solvirel.app.library.LibraryFragment
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.data.download.OfflineCondition
import com.solvirel.data.download.SolvirelFileUtils
import javax.inject.Inject

class GlobalStatusBarManager(
        private val activity: GlobalNavActivity,
        private val globalStatusBar: GlobalStatusBar
) : GlobalStatusBarDataSource.Listener {

    /**
     * Receives lifecycle events only after register has attached it to the activity's fragment
     * manager; until then the fragment list stays empty.
     */
    private val fragmentCallbacks = FragmentTracker()

    private var barHeight = 0
    private var hideAnimator: Animator? = null
    private var accessibilityHelper = GlobalStatusBarAccessibilityHelper(globalStatusBar)

    @Inject lateinit var globalStatusBarDataSource: GlobalStatusBarDataSource
    @Inject lateinit var offlineDataTrigger: OfflineCondition
    @Inject lateinit var downloadManagerTrigger: DownloadManagerTrigger

    /**
     * Ordered by start time, and the last element is treated as the screen on top; only
     * FragmentTracker adds or removes entries.
     */
    private val fragments = mutableListOf<Fragment>()

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Declared after the init block so injection has already set both triggers; reading a lateinit
     * property before injection would throw.
     */
    private val conditions = listOf<Toggleable>(downloadManagerTrigger, offlineDataTrigger)

    /**
     * With no tracked fragment the fragment check passes and only the activity decides; otherwise
     * the top fragment must also be eligible.
     */
    private fun canBeShown() = (fragments.lastOrNull()?.isFragmentEligible() ?: true)
            .also { Log.debugWithTag(TAG, "canBeShownForCurrentScreen() - currentFragment: ${fragments.lastOrNull()}") }
            .let { it && activity.shouldShowGlobalStatusBar() }

    private fun hideBar() {
        val animator: ObjectAnimator

        if (globalStatusBar.visibility != View.VISIBLE) {
            Log.warningWithTag(TAG, "showGlobalStatusBar(): Global Status Bar is already hidden - redundant call to this method")
            return
        }

        animator = ObjectAnimator.ofFloat(globalStatusBar, View.ALPHA, 0.0f)
        // Kept so showBar can cancel a fade-out that is still running.
        hideAnimator = animator
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // GONE is applied only after the fade finishes, so the bar visibly fades and then
                // stops taking layout space.
                globalStatusBar.visibility = View.GONE
            }
        })

        startAnimation(animator)
    }

    private fun startAnimation(animator: Animator) {
        with(animator) {
            duration = 200
            start()
        }
    }

    /**
     * Beyond the screen checks, at least one of the two injected conditions must be enabled.
     */
    private fun shouldShow() = canBeShown() && conditions.any { it.isEnabled }

    /**
     * A fragment that does not implement StatusBarHost hides the bar while it
     * is on top.
     */
    private fun Fragment.isFragmentEligible() =
            this is StatusBarHost && shouldShowGlobalStatusBar()

    private fun showBar() {
        val animator: ObjectAnimator

        // Cancelling ends the animator, which fires onAnimationEnd and sets GONE, so the
        // visibility check below lets the bar fade back in rather than being left hidden.
        hideAnimator?.cancel()

        if (globalStatusBar.visibility == View.VISIBLE) {
            Log.warningWithTag(TAG, "showGlobalStatusBar(): Global Status Bar is already visible - redundant call to this method")
            return
        }

        globalStatusBar.setOnClickListener { onBarClicked(it) }

        animator = ObjectAnimator.ofFloat(globalStatusBar, View.ALPHA, 1.0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Made visible as the fade begins, so the alpha change is seen from the start.
                globalStatusBar.visibility = View.VISIBLE
            }
        })

        startAnimation(animator)
    }

    private fun onBarClicked(view: View) {
        Scranalytics.logEvent2("GLOBAL_DOWNLOAD_BAR_TAPPED")
        // Were we on the library fragment already?
        when (val fragment = fragments.lastOrNull()) {
            is LibraryFragment -> {
                // Library was active, filter with our downloads and go
                fragment.applyFilters(listOf(LibraryFilter.DOWNLOADED))
            }
            else -> {
                // Navigate to the library
                LibraryFragment.showDownloads(activity)
            }
        }
    }

    override fun onInfoChanged(globalStatusBarData: GlobalStatusBarDataSource.GlobalStatusBarData) {
        // While the app is offline, only offline status data gets through; progress updates are
        // ignored and the bar keeps its last content.
        if (NetworkUtils.isAppOnline() || globalStatusBarData is GlobalStatusBarDataSource.GlobalStatusBarData.OfflineStatusData) {
            refresh(globalStatusBarData)
        }
    }

    fun refresh(data: GlobalStatusBarDataSource.GlobalStatusBarData? = null) {
        // Null data, as passed by start and on fragment resume, counts as content, so visibility
        // is re-evaluated without touching the bar's views.
        val hasContent = data?.isActive ?: true

        // Show bar if allowed to be shown and we have something to render, hide it otherwise
        if (shouldShow() && hasContent) {
            showBar()
            when (data) {
                is GlobalStatusBarDataSource.GlobalStatusBarData.OfflineStatusData -> {
                    globalStatusBar.activeDownloadsContent.visibility = View.GONE
                    globalStatusBar.offlineText.apply {
                        visibility = View.VISIBLE
                        text = activity.resources.getString(data.textResId)
                    }
                }
                is GlobalStatusBarDataSource.GlobalStatusBarData.DownloadProgressData -> {
                    // Announcements are made only while the bar is being shown, because this
                    // branch runs only after the show checks pass.
                    accessibilityHelper.onDataChanged(data)
                    globalStatusBar.offlineText.visibility = View.GONE
                    globalStatusBar.activeDownloadsContent.visibility = View.VISIBLE
                    globalStatusBar.downloadPercentage.text =
                            activity.getString(AppResourceIds.download_percentage, data.downloadProgressPercent, SolvirelFileUtils.formatSize(data.totalFileSize))
                    globalStatusBar.downloadProgressBar.progress = data.downloadProgressPercent
                    globalStatusBar.downloadText.text = activity.resources.getQuantityString(PluralsRes.downloads_count, data.totalDocs, data.totalDocs)
                }
                // Null data only changes visibility; the previously rendered content stays.
                null -> {}
            }
        } else {
            hideBar()
        }
    }

    fun register() {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        barHeight = activity.resources.getDimensionPixelOffset(DimenRes.global_status_bar_height)
    }

    fun unregister() {
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }

    fun start() {
        // Refreshes immediately after subscribing so the bar matches the current screen before the
        // first data arrives.
        globalStatusBarDataSource.addListener(this)
        refresh()
    }

    fun stop() {
        globalStatusBarDataSource.removeListener(this)
    }

    private companion object {
        private const val TAG = "GlobalStatusBarManager"
    }

    interface GlobalStatusBarExempt

    inner class FragmentTracker() : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            refresh()
        }

        override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
            Log.debugWithTag(TAG, "Fragment Started: $fragment")
            // Exempt and dialog fragments are never added, so they can never become the top entry
            // that hides the bar.
            if (fragment is GlobalStatusBarExempt || fragment is androidx.fragment.app.DialogFragment) {
                // These fragments are not tracked
            } else {
                fragments.add(fragment)
            }
        }

        override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
            Log.debugWithTag(TAG, "Fragment Stopped: $fragment")
            // Removes the first matching entry; the previous fragment becomes the top, but
            // visibility is only recomputed on the next resume or data update.
            fragments.remove(fragment)
        }
    }
}
