/*
 * Runs the startup prompts as a fixed chain of injected use cases after a brand and eligibility
 * check, and stops at the first one whose result equals a given value. Most steps run only once
 * per process, because their flags live in the companion object and outlive the ViewModel.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.FeedTabs
import app.discovery.events.ScreenTabs
import app.discovery.events.ShareState
import app.di3.ServiceLocator
import app.feedback.Event
import app.flow.Action2
import app.onboarding.state.OnboardingRoute
import com.solvirel.api.models.ContentType
import com.solvirel.app.build.BuildConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StartupPromptViewModel(private val arguments: Bundle) : ViewModel() {

    /**
     * Set by the ServiceLocator injection in init; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ixveTraAiAssistantTooltip: Event
    lateinit var caseToNavigatePrivacyPolicyNotification: FeedTabs
    lateinit var caseToNavigateToDocFeedbackMenuPromo: Action2
    lateinit var caseToNavigatePromoDrawer: ScreenTabs
    lateinit var caseToNavigateToAudiobookMigrationDialog: ShareState
    lateinit var caseToResumeUnfinishedSubscriberOnboarding: OnboardingRoute

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * True only when "content_type" holds a ContentType whose name matches the flavor, for example
     * "document" for DOCUMENTS; a missing argument gives null, which matches neither.
     */
    private fun checkBrandContentType(): Boolean =
        (arguments.getParcelable<Parcelable>("content_type") as? ContentType)?.name == when (BuildConfig.brandFlavor) {
            BuildConfig.BrandFlavor.PREMIUM -> "mixed"
            BuildConfig.BrandFlavor.DOCUMENTS -> "document"
        }

    /**
     * Shows the next startup prompt in order. To change the order, just rearrange the lines below.
     */
    fun showPrompts(isEligible: Boolean) {
        viewModelScope.launch {
            if (!checkBrandContentType() || !isEligible) return@launch

            // The flag is set before launching, so this step is not retried in this process even
            // if the call fails.
            if (!onboardingResumed) {
                onboardingResumed = true
                if (caseToResumeUnfinishedSubscriberOnboarding.launch(Unit) == OnboardingRoute.RouteTarget.Signup) return@launch
            }

            // This step has no once-per-session flag, so it runs on every call that gets this far.
            if (ixveTraAiAssistantTooltip.launch(Unit) == Event.Kind.Tertiary) return@launch

            if (!privacyPolicyShown) {
                privacyPolicyShown = true
                if (caseToNavigatePrivacyPolicyNotification.launch(Unit) == FeedTabs.FeedTab.ThirdTab) return@launch
            }

            if (!docFeedbackShown) {
                docFeedbackShown = true
                if (caseToNavigateToDocFeedbackMenuPromo.launch(Unit) == Action2.Command.Retry) return@launch
            }

            if (!promoDrawerShown) {
                promoDrawerShown = true
                if (caseToNavigatePromoDrawer.launch(Unit) == ScreenTabs.ScreenTab.FourthTab) return@launch
            }

            if (!audiobookMigrationShown) {
                audiobookMigrationShown = true
                // This use case returns a flow; only its first emission is compared, and first()
                // suspends until one arrives.
                if (caseToNavigateToAudiobookMigrationDialog.launch(Unit).first() == ShareState.Result.ShareComplete) return@launch
            }
        }
    }


    companion object {
        // 'Show once per session' functionality
        private var privacyPolicyShown = false
        private var docFeedbackShown = false
        private var promoDrawerShown = false
        private var audiobookMigrationShown = false
        private var onboardingResumed = false
    }
}
