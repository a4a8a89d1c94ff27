package app.appintro

import android.content.Intent
import app.analytics.SolvirelAnalytics.CarouselAnalytics
import app.analytics.SolvirelAnalytics.PromoAnalytics
import app.analytics.SolvirelAnalytics.PromoAnalytics.PromoKind
import app.injection2.Log
import app.injection2.UserManager
import app.model.AuthFlow
import app.model.ScreenName
import app.util3.PreferencesUtil
import com.solvirel.api.models.Document
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.AccountFlowActivity.AccountFlowBuilder
import com.solvirel.app.appintro.AppIntroActivity
import com.solvirel.app.scranalytics.Scranalytics

/**
 * This class routes clicks from the app intro carousel
 */
class AppIntroRouter(private val activity: AppIntroActivity) {

    /**
     * When set, this document is forwarded to the main menu and to the account flow
     */
    private var referringDocument: Document? = null
    /**
     * Whether the referring document should be saved
     */
    private var shouldSaveDocument: Boolean = false

    /**
     * The user has completed the app intro flow!
     * start the main menu activity and finish this one up
     * If they came in with a specific document, forward it to the main menu
     * as well.
     */
    fun openMainMenu() {
        // Persist the viewed state before leaving the intro. apply() returns without waiting for
        // the disk write.
        PreferencesUtil.getDefaultPreferences().edit()
                .putInt(KEY_APP_INTRO_STATE, STATE_VIEWED_INTRO)
                .apply()

        val mainMenuIntent = Intent(SolvirelApp.getInstance(), MainMenuActivity::class.java)
        // Both extras are added only when a referring document is set, so setSaveDocument has no
        // effect on its own.
        referringDocument?.let { document ->
            Log.debugWithTag("App Intro Router", "Opening referring documentId ${document.serverId}")
            mainMenuIntent.putExtra(DOCUMENT, document)
            mainMenuIntent.putExtra(SAVE_DOCUMENT, shouldSaveDocument)
        }
        activity.startActivity(mainMenuIntent)
        // Finishing after the start removes the intro from the back stack, so Back from the main
        // menu does not return here.
        activity.finish()
    }

    /**
     * Sign in link has been clicked.
     * @param pagePosition the position of the current page for analytics purposes
     */
    fun signIn(pagePosition: Int) {
        Scranalytics.logEvent2("APP_INTRO_SIGN_IN", CarouselAnalytics.buildSlideParams(pagePosition))
        // Opens on the login page with a subscription offer. signUp keeps the builder defaults
        // instead.
        launchAccountFlow(
            AccountFlowBuilder(activity, ScreenName.APP_INTRO)
                .setLandingPage(AuthFlow.LOGIN)
                .setOfferSubscription(true)
        )
    }

    /**
     * If the user already has a session or has reached the final page,
     * forward to the main menu
     *
     * @param pagePosition the page the user has landed on
     */
    fun continueIfEligible(pagePosition: Int) {
        // May leave the intro at once, so any page change made while signed in ends the carousel.
        if (canSkipIntro(pagePosition)) {
            openMainMenu()
        }
    }

    /**
     * Sign up has been clicked
     * @param pagePosition the position of the page that was on screen when this click was tapped
     */
    fun signUp(pagePosition: Int) {
        Scranalytics.logEvent2("APP_INTRO_SIGN_UP", CarouselAnalytics.buildSlideParams(pagePosition))
        Scranalytics.logEvent2(
            "PROMO_CLICKED",
            PromoAnalytics.buildParams (
                PromoKind.APP_INTRO,
                "button",
                UserManager.getInstance()
            )
        )
        launchAccountFlow(
            AccountFlowBuilder(activity, ScreenName.APP_INTRO)
        )
    }

    /**
     * Read when openMainMenu or an account flow starts, so it must be set before either.
     */
    fun setReferringDocument(document: Document?) {
        referringDocument = document
    }

    fun setSaveDocument(shouldSaveDocument: Boolean) {
        this.shouldSaveDocument = shouldSaveDocument
    }

    /**
     * Any session skips the intro. Without one, only the exact index FINAL_CARDS_POSITION (10)
     * qualifies, so 9 or 11 do not.
     */
    fun canSkipIntro(pagePosition: Int): Boolean {
        return UserManager.getInstance().hasSession() || pagePosition == FINAL_CARDS_POSITION
    }

    /**
     * Sign-in and sign-up both forward the referring document here. The result comes back under
     * REQUEST_CODE_ACCOUNT_FLOW (22).
     */
    private fun launchAccountFlow(accountFlowBuilder: AccountFlowBuilder) {
        accountFlowBuilder
            .setReferringDocument(referringDocument)
            .startForResult(REQUEST_CODE_ACCOUNT_FLOW)
    }

    companion object {
        private const val KEY_APP_INTRO_STATE = "app_intro_state"
        private const val STATE_VIEWED_INTRO = 2
        private const val DOCUMENT = "document"
        private const val SAVE_DOCUMENT = "save_document"
        private const val FINAL_CARDS_POSITION = 10
        private const val REQUEST_CODE_ACCOUNT_FLOW = 22
    }
}
