/*
 * Defines the developer feature menu. The Features object builds each feature by passing a
 * builder's config to a private JalmeZaManager held in the companion, then casts the result to the
 * kind that builder makes. That manager wraps the default preferences, its own EventBus and a
 * JalmeZaFactory. Categories groups those same feature instances into titled lists, and
 * allCategories fixes the order whose positions serve as category indices. Feature listeners open
 * test screens, parse typed input, or push a new state into ApiClient, analytics or preferences.
 * The top-level helpers decide whether errors are rethrown and which API versions can be chosen.
 */
package com.solvirel.app.features

import com.solvirel.app.build.BuildConfig
import org.greenrobot.eventbus.EventBus
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import audio.test.AudioTestFragment
import abtest.AbTestManager
import abtest.AbTestsFragment
import app.database.DocumentsDbAdapter
import app.discover.modules2.ModuleDebugLog
import app.extensions.randomLetters
import app.globalnav.GlobalNavHelper
import app.injection2.Log
import app.injection2.UserManager
import app.preview2.ComposeComponentsFragment
import app.rating.RatingLogicManager
import app.util3.MachineId
import app.util3.PreferencesUtil
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.AbTest
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.articles.ArticleReaderActivity
import com.solvirel.app.components.ComponentsActivity
import com.solvirel.app.discover_modules.ModulesActivity
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.app.features.JalmeZaFactory.ActionFeatureConfigBuilder
import com.solvirel.app.features.JalmeZaFactory.ChoiceFeatureConfigBuilder
import com.solvirel.app.features.JalmeZaFactory.TextFeatureConfigBuilder
import com.solvirel.app.features.JalmeZaFactory.ToggleFeatureConfigBuilder
import com.solvirel.app.features.JalmeZaFactory.ToggleWithTextFeatureConfigBuilder
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.ui.Toaster
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.data.download.DownloadMigrationRunner
import com.solvirel.data.download.SolvirelFileUtils
import document.model.BaseModel
import document.model.Document2
import ui.fragment.ButtonFragment
import java.util.HashMap
import java.util.Locale

/**
 * Builds an ascending, inclusive range around 92, the same version changeApiVersion falls back to
 * when switched off. For example, (4, 10) gives "88" through "102", which is 15 entries. The list
 * is empty when backwardsVersions + forwardsVersions is negative, and a negative backwardsVersions
 * moves the start above 92.
 */
fun generateApiVersionChoices(backwardsVersions: Int, forwardsVersions: Int): List<String> {
    return (92 - backwardsVersions..92 + forwardsVersions).map { it.toString() }
}

/**
 * Rethrows the given exception only when throwOnErrors is true. On external builds the exception
 * is dropped and the call returns normally, so callers must not rely on it to stop execution.
 */
fun handleException(e: RuntimeException) { if (throwOnErrors()) throw e }

/**
 * Returns true exactly when BuildConfig.isExternalBuild() is false. The annotation silences the
 * inspection about an if whose condition is a constant.
 */
@Suppress("ConstantConditionIf")
private fun throwOnErrors() = if (BuildConfig.isExternalBuild()) false else true

/**
 * Holds no instance state; all of its content lives in the nested objects and the companion.
 */
class DevSettings {

    /**
     * Every value here refers to members of Features, so the first access to any category
     * initializes Features and runs every manager.create. The lists hold the same instances as
     * Features, so a change made through one is seen through the other. Row order in each list is
     * row order on the category screen, after features with isVisible false are removed.
     */
    object Categories {

        val wip: JalmeZaCategory = JalmeZaCategory(
            "Work-in-progress Features",
            listOf(
                Features.webViewSearch,
                Features.audioPlayerV3,
                Features.aiAssistant,
                Features.conversationalRecs,
                Features.reducedUnlocksTrial
            )
        )

        val reader: JalmeZaCategory = JalmeZaCategory(
            "Reader & Audio Player",
            listOf(
                Features.goToAudioTestFragment,
                Features.audioProgressPostFrequency,
                Features.reducePromptDisplayTime,
                Features.shareAudioPlayable,
                Features.articleReader
            )
        )

        /**
         * The trailing comma after the last element is allowed by Kotlin and adds no element; this
         * list has three features.
         */
        val redemption: JalmeZaCategory = JalmeZaCategory(
            "Credit Redemption",
            listOf(
                Features.bookReadingTimeThreshold,
                Features.visibleUnlimitedContent,
                Features.audiobookPreviewSecondsThreshold,
            )
        )

        val failureTesting: JalmeZaCategory = JalmeZaCategory(
            "Failure Testing",
            listOf(
                Features.bookPageRequest,
                Features.homeRequest,
                Features.noGcmSupport,
                Features.deepLinkRequest
            )
        )

        val logAndABTests: JalmeZaCategory = JalmeZaCategory(
            "Logging & AB Tests",
            listOf(
                Features.logRoomQueries,
                Features.validateAnalytics,
                Features.manageABTests,
                Features.clearABTests,
                Features.fakeMachineUUID,
                Features.epubViewerStacktrace,
                Features.logScranalytics,
                Features.logOversizedScranalyticsEvent,
                Features.sendOversizedScranalyticsLogs,
                Features.loggerFatalBehavior,
                Features.showHttpErrorDialog
            )
        )

        val discovery: JalmeZaCategory = JalmeZaCategory(
            "Discovery, Home, & Bookpage",
            listOf(
                Features.showFakeDynamicBanner,
                Features.showFakePromoDrawer,
                Features.alwaysShowPromoDrawer,
                Features.alwaysShowAppIntro,
                Features.alwaysShowMibeBexTooltip,
                Features.alwaysShowMibeBexDrawer,
                Features.displayModuleTypes,
                Features.launchDocInBookPage,
                Features.forceShowRatingNag,
                Features.unhandledModuleNoToast,
                Features.forceShowAnnualPlanPromo,
                Features.forceLibraryCrossLinkBannerModule,
                Features.ignoreAnnualPromoDelay,
                Features.testContentState,
                Features.cycleHeroDocument,
                Features.promoRowsFakeApiRequest,
                Features.discoverSandbox,
                Features.launchSandbox
            )
        )

        val payments: JalmeZaCategory = JalmeZaCategory(
            "Accounts & Payments",
            listOf(
                Features.adyenPaymentOverride,
                Features.mockUserFreeTrialDays,
                Features.fakeNoFacebookEmail,
                Features.fakeSamsungPromoEligibility,
                Features.ignoreBillingMetadata,
                Features.apiCrashIfNoEligiblePlans,
                Features.basePlanTest,
                Features.easyAccountSignUp,
                Features.fakeGooglePlayCountryCode
            )
        )

        val apiIntegration: JalmeZaCategory = JalmeZaCategory(
            "API and Networking",
            listOf(
                Features.changeApiVersion,
                Features.clearHttpCache,
                Features.display400HttpStatus
            )
        )

        val devTools: JalmeZaCategory = JalmeZaCategory(
            "Developer tools and cool things",
            listOf(
                Features.goToScratchPaper,
                Features.goToProfilePage,
                Features.resetDownloadMigration,
                Features.reduceDownloadMigrationLimit,
                Features.wazeBluetoothDetection,
                Features.strictMode,
                Features.enableLeakCanary,
                Features.sepiaFilter,
                Features.componentsOpen,
                Features.openComposeComponentsPage
            )
        )
    }

    /**
     * The first access to any member runs every manager.create call below, in declaration order,
     * and each one reaches the companion's manager. Each builder type must match the type in its
     * cast. For example, a ToggleFeatureConfigBuilder result cast to JalmeZaChoice throws
     * ClassCastException, and that happens during object initialization, so no feature in this
     * object becomes usable.
     */
    object Features {

        /**
         * Declaration order is creation order, so this is the first feature handed to the manager.
         * Its default is Off, which by State.includes matches no build type at all.
         */
        val webViewSearch: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Search in Webview")
                .setDescription("Enables the new search in webview experience")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        /**
         * Release includes every BuildType, because its override list names every lower state. For
         * example, Release.includes(qa) is true through the Qa entry in that list.
         */
        val audioPlayerV3: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Audio Player v3")
                .setDescription("Enables new audio player")
                .setDefaultState(IJalmeZa.State.Release)
                .build()
        ) as JalmeZaToggle

        val aiAssistant: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Ai Assistant")
                .setDescription("Enables the new experience of the new Ai Assistant tab")
                .setDefaultState(IJalmeZa.State.Release)
                .build()
        ) as JalmeZaToggle

        val conversationalRecs: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Conversational Recommendations")
                .setDescription("Enables the new experience of new Discover tab and conversational recommendations screen")
                .setDefaultState(IJalmeZa.State.Release)
                .build()
        ) as JalmeZaToggle

        val reducedUnlocksTrial: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Reduced Unlocks Trial")
                .setDescription("Enables the new experience of 1 unlock trial on plans page")
                .setDefaultState(IJalmeZa.State.Release)
                .build()
        ) as JalmeZaToggle

        /**
         * Action features set no default state here, so they get whatever the builder uses when
         * none is set.
         */
        val goToAudioTestFragment: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // Opens AudioTestFragment in the generic single-fragment host, started
                        // from the activity passed to the listener.
                        SingleFragmentActivity.Builder
                            .forClass(AudioTestFragment::class.java)
                            .start(activity)
                    }
                })
                .setTitle("Audio Test Screen")
                .setDescription("Simple screen to test the new audio system for the time being.")
                .build()
        ) as JalmeZaAction

        /**
         * The typed number is read through the feature's inputText, which JalmeZaToggleWithText
         * routes through its textChangeListener rather than storing it.
         */
        val audioProgressPostFrequency: JalmeZaToggleWithText = manager.create(
            ToggleWithTextFeatureConfigBuilder()
                .setTextHint("Number of Seconds")
                .setTitle("Audio Progress Post Frequency")
                .setDescription("Determines, in seconds, how often audio playback will post user listening progress to the backend.\nMust start fresh audio document for this to take effect.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggleWithText

        val reducePromptDisplayTime: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Reduce save for later prompt wait times to 5 seconds in the reader & audioplayer")
                .setDescription("Change the time that it takes for the prompt element to appear. Requires restart to take effect.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        /**
         * Debug covers only debug and debuggbp, because its single override, Off, lists no build
         * types. For example, Debug.includes(qa) is false.
         */
        val shareAudioPlayable: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Share AudioPlayable")
                .setDescription("Click audiobook thumbnail to share the current Playable ")
                .setDefaultState(IJalmeZa.State.Debug)
                .build()
        ) as JalmeZaToggle

        val articleReader: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // FLAG_ACTIVITY_NEW_TASK is set even though the launch comes from an
                        // activity; ArticleReaderActivity gets the document through the "document"
                        // extra.
                        val intent = Intent(activity, ArticleReaderActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The model starts from an empty attribute map, so doc_id is its only
                        // attribute. The id is fixed, so this action always opens the same
                        // document.
                        val document: BaseModel = Document2(HashMap<String, Any>())
                        document.putAttribute("doc_id", 325420990)
                        intent.putExtra("document", document)
                        activity.startActivity(intent)
                    }
                })
                .setTitle("Article Reader")
                .setDescription("Test the reader webview")
                .build()
        ) as JalmeZaAction

        /**
         * Choices are stored as strings, so any reader of this feature has to convert "30" or "60"
         * to a number itself.
         */
        val bookReadingTimeThreshold: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("30", "60"))
                .setTitle("Book reading time threshold")
                .setDescription("Set the book's reading time threshold (in seconds) for credit expenditure")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaChoice

        /**
         * Qa covers qa and qagbp directly, plus debug and debuggbp through its Debug override. For
         * example, Qa.includes(alpha) is false.
         */
        val visibleUnlimitedContent: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Visible Unlimited Content")
                .setDescription("Enable this to show toasts for different automatic redeeming results"
                    + " and to a show a solid color overlay on document thumbnails"
                    + " that have red/blue credits or are redeemed")
                .setDefaultState(IJalmeZa.State.Qa)
                .build()
        ) as JalmeZaToggle

        val audiobookPreviewSecondsThreshold: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("30", "60"))
                .setTitle("Audiobook preview seconds threshold")
                .setDescription("Set the audiobook's preview seconds threshold for credit expenditure")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaChoice

        /**
         * No default state is set, so the builder's own default applies. The same is true of
         * homeRequest and deepLinkRequest.
         */
        val bookPageRequest: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Fail book page request")
                .setDescription("This will cause the book page request for document info to fail.")
                .build()
        ) as JalmeZaToggle

        val homeRequest: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Fail home page request")
                .setDescription("This will cause the /home request to fail.")
                .build()
        ) as JalmeZaToggle

        val noGcmSupport: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Mock no GCM support")
                .setDescription("Pretend that GCM is not enabled. May require a restart to fully take effect")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val deepLinkRequest: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Trigger deep link forced update")
                .setDescription("This will simulate an out-of-date app version when activating a deep link.")
                .build()
        ) as JalmeZaToggle

        val logRoomQueries: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Log Room Queries")
                .setDescription("Requires a restart to take effect")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val validateAnalytics: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Validate analytics")
                .setOnStateListener(object : JalmeZa.OnStateListener {
                    // Only switching off has an effect: it flushes the Scranalytics validator.
                    // Switching on triggers nothing at once.
                    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                        if (!isOn) {
                            Scranalytics.getInstance().flushValidator()
                        }
                    }
                })
                .setDescription("Enable this to ensure that analytics are valid before sending. Currently checks for:\n"
                    + "- All rc events have an associated mv view id")
                .setDefaultState(IJalmeZa.State.Debug)
                .build()
        ) as JalmeZaToggle

        val manageABTests: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // With a session the subtitle shows the numeric user id, otherwise the
                        // machine UUID from ApiClient. Locale.US keeps the formatting independent
                        // of the device locale, and %d requires userId to be an integral type or
                        // String.format throws.
                        val subtitle =
                            if (UserManager.getInstance().hasSession()) {
                                String.format(Locale.US, "User ID: %d", UserManager.getInstance().userId)
                            } else {
                                String.format(Locale.US, "Machine UUID: %s", ApiClient.machineUuid())
                            }
                        // setShowGlobalNav(false) starts the A/B test list without the global
                        // navigation.
                        SingleFragmentActivity.Builder.forClass(AbTestsFragment::class.java)
                            .setTitle("Manage A/B Tests")
                            .setSubtitle(subtitle)
                            .setShowGlobalNav(false)
                            .start(activity)
                    }
                })
                .setTitle("Manage A/B Tests")
                .setDescription("Manage A/B test assignments")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaAction

        val clearABTests: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // First clears the cached tests and removes the timestamp stored under
                        // "sync_ab_tests_ts". Only then does it ask AbTestManager to sync, so the
                        // sync starts with neither cached tests nor that timestamp. The toast is
                        // shown as soon as syncFromServer returns.
                        AbTest.clear(SolvirelApp.getInstance())
                        PreferencesUtil.getDefaultPreferences().edit().remove("sync_ab_tests_ts").apply()

                        AbTestManager.getInstance().syncFromServer(activity, null)
                        Toaster.toast("AB Tests cache cleared", 0)
                    }
                })
                .setTitle("Clear AB Tests")
                .setDescription("Clear AB Tests cache.  Most useful in conjunction with fake machine UUID")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaAction

        val fakeMachineUUID: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Use fake machine UUID")
                .setDescription("Toggling this changes to a new fake machine UUID each time")
                .setOnStateListener(object : JalmeZa.OnStateListener {
                    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                        // When switched on, ApiClient uses MachineId.getFakeMachineUuid() for
                        // later requests.
                        ApiClient.setMachineUuid(if (isOn) MachineId.getFakeMachineUuid() else MachineId.getMachineUuid())
                        // When switched off, the real machine id is set again and the stored
                        // "fake_machine_id" preference is overwritten.
                        if (!isOn) {
                            ApiClient.setMachineUuid(MachineId.getMachineUuid())
                            PreferencesUtil.getDefaultPreferences().edit()
                                .putString("fake_machine_id", "").apply()
                        }
                    }
                })
                .build()
        ) as JalmeZaToggle

        val epubViewerStacktrace: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Log epub-viewer stack traces")
                .setDescription("Will cause epub-viewer to log stack traces to the console in the event of any JavaScript errors.")
                .setDefaultState(IJalmeZa.State.Qa)
                .build()
        ) as JalmeZaToggle

        val logScranalytics: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Log analytics to console")
                .setDescription("Requires an app restart to take effect")
                .setDefaultState(IJalmeZa.State.Qa)
                .build()
        ) as JalmeZaToggle

        val logOversizedScranalyticsEvent: JalmeZaText = manager.create(
            TextFeatureConfigBuilder()
                .setActionName("Add event")
                .setTextInputHint("Number of characters in the log")
                .setActionListener(object : JalmeZaText.ActionListener {
                    // The action is triggered with the text the user typed; input handling happens
                    // only inside this listener.
                    override fun onActionTriggered(activity: FragmentActivity, inputText: String) {
                        // toIntOrNull returns null for non-numeric text, for blank text and for
                        // values outside the Int range. For example, "12a" or "99999999999" shows
                        // the toast and logs nothing. A negative value such as "-3" parses and is
                        // passed on unchanged.
                        val length = inputText.toIntOrNull()
                        if (length == null) {
                            Toast.makeText(activity, "Unable to parse number", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The event has the fixed name FAKE_EVENT and a single "text" parameter
                        // whose value comes from randomLetters given the parsed length.
                        Scranalytics.logEvent2(
                            "FAKE_EVENT", AnalyticsParams.createParams(
                                "text",
                                randomLetters(length)
                            )
                        )
                    }
                })
                .setTitle("Log oversized analytics event")
                .setDescription("This will log a fake event to Scranalytics, this event contains a "
                        + "field \"text\", in which we place a randomly generated string with the "
                        + "length defined below.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaText

        /**
         * The typed length is held by the feature's inputText; this file attaches no listener to
         * it.
         */
        val sendOversizedScranalyticsLogs: JalmeZaToggleWithText = manager.create(
            ToggleWithTextFeatureConfigBuilder()
                .setTextHint("Number of characters in the log")
                .setTitle("Send oversized analytics logs")
                .setDescription(
                    "ATTENTION : this will bypass all mechanisms in place to prevent writing or "
                            + "reading an oversized log.\nEvery time we prepare to send a batch of "
                            + "logs, this will append a new first line with a fake event (without "
                            + "modifying the log file). This event contains a field \"text\", in "
                            + "which we place a randomly generated string with the length defined "
                            + "below."
                )
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggleWithText

        /**
         * Choices come from FatalChoice in declaration order: "Crash", "Bug Report", "Ignore". The
         * listener overrides only defaultChoice.
         */
        val loggerFatalBehavior: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(FatalChoice.values().map { choice -> choice.choice })
                .setChoiceChangeListener(object : JalmeZaChoice.ChoiceChangeListener {
                    override fun defaultChoice(): String {
                        // Returns "Bug Report" on dev or QA builds and "Ignore" on every other
                        // build.
                        return if (BuildConfig.isDev || BuildConfig.isQA) FatalChoice.REPORT.choice
                        else FatalChoice.IGNORE.choice
                    }
                })
                .setDefaultState(IJalmeZa.State.Qa)
                .setTitle("Logger.fatal behavior")
                .setDescription("When on, by default, Dev builds will crash and QA builds will show a bug report. Turning off is the same as setting to \"${FatalChoice.IGNORE.choice}\"")
                .build()
        ) as JalmeZaChoice

        val showHttpErrorDialog: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("HTTP error dialog")
                .setDescription("Show HTTP errors in a modal dialog")
                .setDefaultState(IJalmeZa.State.Qa)
                .build()
        ) as JalmeZaToggle

        /**
         * Both choices are layout labels; the banner itself is built elsewhere from whichever
         * label is chosen.
         */
        val showFakeDynamicBanner: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("Left-aligned", "Center-aligned"))
                .setTitle("Show fake dynamic banner")
                .setDescription("Shows a fake dynamic banner generated client-side")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaChoice

        val showFakePromoDrawer: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("Featured Document", "Document Carousel"))
                .setTitle("Show fake promo drawer")
                .setDescription("Shows a fake promo drawer generated client-side")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaChoice

        val alwaysShowPromoDrawer: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Always show promo drawer")
                .setDescription("This allows the promo drawer to be closed and reopened on next app "
                        + "start without creating a new account\nNOTE: Must have not closed the "
                        + "promo drawer on the account before activating this dev setting.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val alwaysShowAppIntro: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Always show app intro")
                .setDescription("Requires an app restart to take effect")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val alwaysShowMibeBexTooltip: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Document Feedback Tooltip")
                .setDescription("Always show document feedback education tooltip in QuickView")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val alwaysShowMibeBexDrawer: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Document Feedback Drawer")
                .setDescription("Always show document feedback education drawer on startup")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val displayModuleTypes: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Display the module type for each module")
                .setDescription("Draws the module type as text over each module. This is useful when"
                        + " trying to visually identify the type of a module without having to"
                        + " sift through the code")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        /**
         * Text features pair a typed value with an action button named by setActionName, here
         * "Launch".
         */
        val launchDocInBookPage: JalmeZaText = manager.create(
            TextFeatureConfigBuilder()
                .setActionName("Launch")
                .setTextInputHint("Enter document ID")
                .setActionListener(object : JalmeZaText.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity, inputText: String) {
                        // toInt throws NumberFormatException for non-numeric or out-of-range
                        // input, and that is the only exception caught here. Anything thrown by
                        // DocumentLauncher still propagates.
                        try {
                            // The Document carries only the parsed serverId, and the launch is
                            // tagged with the referrer "jalmeZa".
                            DocumentLauncher.Builder.create(activity)
                                .setReferrer("jalmeZa")
                                .setDocument(Document().apply { serverId = inputText.toInt() })
                                .open()
                        } catch (e: NumberFormatException) {
                            // A failed parse both shows a toast and writes a debug log entry; no
                            // launch happens.
                            Toast.makeText(activity, "Unable to parse ID", Toast.LENGTH_SHORT).show()
                            Log.debugWithTag("Dev Feature - Launch BookPage", "Unable to parse ID")
                        }
                    }
                })
                .setTitle("Open BookPage with document ID")
                .setDescription("Launches BookPage with given document ID")
                .build()
        ) as JalmeZaText

        val forceShowRatingNag: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Force Show Rating Nag")
                .setDescription("Shows the rating nag whenever it potentially could be shown")
                .setOnStateListener(object : JalmeZa.OnStateListener {
                    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                        // Only switching on changes anything, by allowing the rating prompt.
                        // Switching off leaves RatingLogicManager's allowed flag as it is.
                        if (isOn) {
                            RatingLogicManager.getInstance().setAllowedToAsk(true)
                        }
                    }
                })
                .build()
        ) as JalmeZaToggle

        val unhandledModuleNoToast: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Don't show a toast when there is no handler available for a module")
                .setDescription("Useful for situations where we are aware that a certain module is not going to be handled by the app. For example, when a module is being deprecated")
                .setOnStateListener(object : JalmeZa.OnStateListener {
                    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                        // The flag is inverted: turning this feature on calls
                        // setDebugEnabled(false), and turning it off calls setDebugEnabled(true).
                        ModuleDebugLog.setDebugEnabled(!isOn)
                    }
                }).build()
        ) as JalmeZaToggle

        val forceShowAnnualPlanPromo: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Force show annual plan promo")
                .setDescription("This relaxes all the conditions that a trial user has to meet before being able to see the promo.")
                .build()
        ) as JalmeZaToggle

        val forceLibraryCrossLinkBannerModule: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Library Crosslink Banner")
                .setDescription("Forces the crosslink banner module to appear on relevant library pages. For QA testing.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val ignoreAnnualPromoDelay: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Ignore the delay sent down by the api")
                .setDescription("This is used to hit the api to check if the promo has to be shown without waiting until the timestamp specified by the api")
                .setDefaultState(IJalmeZa.State.Qa)
                .build()
        ) as JalmeZaToggle

        /**
         * Each choice names a content state the module list can be forced into.
         */
        val testContentState: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("Loading", "Empty", "Connection Error", "Other Error"))
                .setTitle("Test Content State")
                .setDescription("Test module list content state")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaChoice

        val cycleHeroDocument: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Cycle the hero document module")
                .setDescription("Enable this to cycle the hero document on each refresh of home")
                .build()
        ) as JalmeZaToggle

        val promoRowsFakeApiRequest: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Mock API request for promo row closing")
                .setDescription("Causes closing a promo row to fake success. Useful for testing closing promo rows.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val discoverSandbox: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Use Discover sandbox endpoint")
                .setDescription("Useful for testing things when production is not ready")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val launchSandbox: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // Builds a ModulesActivity intent whose request is the sandbox discover
                        // request, then starts it through GlobalNavHelper.
                        val intent = ModulesActivity.Builder(
                            activity,
                            ApiRequest.SandboxDiscoverRequest.create()
                        ).build()
                        GlobalNavHelper.startActivityWithNav(activity, intent, false)
                    }
                })
                .setTitle("Launch Discover Sandbox")
                .setDescription("A page containing examples of most modules for testing")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaAction

        /**
         * The default depends on the build. A QA build where the reader0 BuildConfig allows Google
         * Play billing gets Off. Every other case, including any non-QA build, gets Qa.
         */
        val adyenPaymentOverride: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Force Adyen Payment")
                .setDescription(
                    "When activated, Google Play APKs will navigate to credit card input when "
                            + "trying to subscribe\n"
                            + "NOTE: To use Google Play Billing, disable this devsetting AND "
                            + "comment out applicationIdSuffix for the debug build in build.gradle."
                )
                .setDefaultState(
                    if (BuildConfig.isQA)
                        if (com.solvirel.app.reader0.BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING) IJalmeZa.State.Off else IJalmeZa.State.Qa
                    else IJalmeZa.State.Qa
                )
                .build()
        ) as JalmeZaToggle

        /**
         * Choice values are strings, so the trial-day count has to be converted to a number
         * wherever it is read.
         */
        val mockUserFreeTrialDays: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("7", "14", "30"))
                .setTitle("Mock user free trial days number")
                .setDescription("Set the number of user free trial days (only for display purposes)")
                .build()
        ) as JalmeZaChoice

        val fakeNoFacebookEmail: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Fake no email on login")
                .setDescription("Will cause the response from the Solvirel server for login to appear as though the Solvirel account does not have an email. Should pop up a dialog asking for it on Facebook login.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val fakeSamsungPromoEligibility: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Fake eligibility for Samsung promo")
                .setDescription("Causes the device to report a manufacturer and build that is eligible for the Samsung promo. Enabling this resets whether you have seen the promo screen. An app restart may be required to see the promo.")
                .setOnStateListener(object : JalmeZa.OnStateListener {
                    // Only switching on resets "galaxy_gifts_promo_displayed" to false. Switching
                    // off leaves that preference unchanged.
                    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                        if (isOn) {
                            PreferencesUtil.getDefaultPreferences().edit()
                                .putBoolean("galaxy_gifts_promo_displayed", false)
                                .apply()
                        }
                    }
                })
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val ignoreBillingMetadata: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Don't send billing metadata to server")
                .setDescription("Removes metadata from billing-related API calls. Useful if testing with new metadata that the server does not yet support.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val apiCrashIfNoEligiblePlans: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Eligible Plans")
                .setDescription("Crash if API response doesn't include eligible plans")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        /**
         * Prices are strings without a decimal point, so readers have to convert them and apply
         * their own scale.
         */
        val basePlanTest: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("799", "899", "999", "1099"))
                .setTitle("Base plan price testing")
                .setDescription("Set the base plan price for testing")
                .build()
        ) as JalmeZaChoice

        /**
         * The toggle's text field is read through inputText like the other toggle-with-text
         * features.
         */
        val easyAccountSignUp: JalmeZaToggleWithText = manager.create(
            ToggleWithTextFeatureConfigBuilder()
                .setTitle("Enable Easy Test Account Sign Up")
                .setDescription("Autofill sign up form with name+<XXXX>@mail.example email and password test1234")
                .setDefaultState(IJalmeZa.State.Qa)
                .build()
        ) as JalmeZaToggleWithText

        /**
         * Choice values are two-letter country codes given as strings.
         */
        val fakeGooglePlayCountryCode: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf("US", "CA", "MX"))
                .setTitle("Fake Google Play country code")
                .setDescription("Set the country code so the app can retrieve the subscription plans for a specific country.\n"
                        + "Requires an app restart to take effect.\n"
                        + "Note that this doesn't impact Google Play store's own restrictions so the plans might not be available for purchase.")
                .build()
        ) as JalmeZaChoice

        /**
         * Choices are generateApiVersionChoices(4, 10), so "88" through "102" are offered.
         */
        val changeApiVersion: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(generateApiVersionChoices(4, 10))
                .setChoiceChangeListener(object : JalmeZaChoice.ChoiceChangeListener {
                    // Each choice is the decimal form of an Int, so toInt here cannot fail for any
                    // offered choice.
                    override fun onChanged(choice: String) {
                        ApiClient.setClientVersion(choice.toInt())
                    }
                })
                .setOnStateListener(object : JalmeZa.OnStateListener {
                    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                        // Switching on applies the current choice, and switching off restores 92,
                        // the centre of the choice range. The cast holds because this listener is
                        // attached only to this choice feature.
                        ApiClient.setClientVersion(
                            if (isOn) (feature as JalmeZaChoice).choice.toInt()
                            else 92
                        )
                    }
                })
                .setTitle("Change the API version")
                .setDescription("When enabled, the chosen api version will be used. Otherwise, the default Api v92 will be used")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaChoice

        val clearHttpCache: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // The toast follows directly after ApiClient.clearHttpCache returns.
                        ApiClient.clearHttpCache()
                        Toaster.toast("HTTP cache cleared", 0)
                    }
                })
                .setTitle("Clear HTTP cache")
                .setDescription("Clears the HTTP request cache")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaAction

        val display400HttpStatus: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Display Alert for HTTP 400 errors")
                .setDescription(
                    "Show alert dialog if the server sends a 400-level HTTP error. "
                            + "Allows this error to be copied to clipboard."
                )
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val goToScratchPaper: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // Opens ButtonFragment in the generic single-fragment host.
                        SingleFragmentActivity.Builder
                            .forClass(ButtonFragment::class.java)
                            .start(activity)
                    }
                })
                .setTitle("Scratch Paper")
                .setDescription("A clean spot in the app to experiment with existing code in a vacuum")
                .build()
        ) as JalmeZaAction

        val goToProfilePage: JalmeZaText = manager.create(
            TextFeatureConfigBuilder()
                .setActionName("Go to Profile page")
                .setActionListener(object : JalmeZaText.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity, inputText: String) {
                        // Non-numeric, blank or out-of-Int-range text yields null, which shows a
                        // toast and returns without navigating.
                        val userId = inputText.toIntOrNull()
                        if (userId == null) {
                            Toast.makeText(activity, "Unable to parse ID", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The parsed id is passed as the second argument, with an empty third
                        // argument.
                        ModulesNavigator.openInterestModules(
                            activity,
                            userId,
                            ""
                        )
                    }
                })
                .setTitle("Profile Page")
                .setDescription("This will take you to the profile page of the userId provided")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaText

        val resetDownloadMigration: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // Runs DownloadMigrationRunner.clearAll, which the description says resets
                        // the migration state.
                        DownloadMigrationRunner.clearAll()
                    }
                })
                .setTitle("Download Migration Reset")
                .setDescription("This will reset the state of the download migration to enable retesting the migration flow")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaAction

        val reduceDownloadMigrationLimit: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setOnStateListener(object : JalmeZa.OnStateListener {
                    // This listener ignores isOn, so switching either way runs
                    // SolvirelFileUtils.deleteAllDocuments. The lambda given to it deletes every
                    // row through DocumentsDbAdapter and then logs "db cleared".
                    override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                        SolvirelFileUtils.deleteAllDocuments {
                            DocumentsDbAdapter.getInstance(SolvirelApp.getInstance()).deleteAll()
                            Log.info("db cleared")
                        }
                    }
                })
                .setTitle("Reduce file size limit for download migration on cellular")
                .setDescription(
                    "Shrink the maximum allowed file size for a cellular download to be 1MB, " +
                            "instead of 100MB. The app has to be restarted for this to take effect. " +
                            "This toggle is typically used in conjunction with the test tool - " +
                            "Download Migration Reset"
                )
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        /**
         * The stored choice is the full label text, so a reader has to match these exact strings.
         */
        val wazeBluetoothDetection: JalmeZaChoice = manager.create(
            ChoiceFeatureConfigBuilder()
                .setChoices(listOf(
                    "Default (only valid device types)",
                    "Any bluetooth device",
                    "Fake bluetooth"
                ))
                .setTitle("Waze bluetooth detection")
                .setDescription(
                    "Modifies waze bluetooth detection behavior. In \"Default\" mode, only valid " +
                        "device types (\"Car Audio\" and \"Handsfree\") will trigger the Waze " +
                        "banner to show. In \"Any\" mode, any bluetooth connection will trigger " +
                        "Waze. In \"Fake\" mode, the banner will be shown regardless of " +
                        "bluetooth status"
                )
                .setDefaultState(IJalmeZa.State.Qa)
                .build()
        ) as JalmeZaChoice

        val strictMode: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Strict mode")
                .setDescription("Detects issues such as network calls on the main thread. Requires an app restart to take effect.")
                .build()
        ) as JalmeZaToggle

        val enableLeakCanary: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("Enable LeakCanary")
                .setDescription("LeakCanary will automatically detect memory leaks. Requires restart.")
                .setDefaultState(IJalmeZa.State.Off)
                .build()
        ) as JalmeZaToggle

        val sepiaFilter: JalmeZaToggle = manager.create(
            ToggleFeatureConfigBuilder()
                .setTitle("App-wide sepia filter")
                .setDescription("Applies an f.lux-like effect to the entire app.  May require an app restart to completely take effect.")
                .build()
        ) as JalmeZaToggle

        val componentsOpen: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // Unlike the fragment-based tools, this starts ComponentsActivity directly
                        // with FLAG_ACTIVITY_NEW_TASK.
                        val intent = Intent(activity, ComponentsActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                    }
                })
                .setTitle("Components")
                .setDescription("Show all components")
                .build()
        ) as JalmeZaAction

        val openComposeComponentsPage: JalmeZaAction = manager.create(
            ActionFeatureConfigBuilder()
                .setActionListener(object : JalmeZaAction.ActionListener {
                    override fun onActionTriggered(activity: FragmentActivity) {
                        // Opens ComposeComponentsFragment in the generic single-fragment host.
                        SingleFragmentActivity.Builder
                            .forClass(ComposeComponentsFragment::class.java)
                            .start(activity)
                    }
                })
                .setTitle("Compose Components")
                .setDescription("Show all Compose components")
                .build()
        ) as JalmeZaAction

        /**
         * Each entry's label is both the text loggerFatalBehavior offers and the value
         * defaultChoice returns. Entry order is the order of its choices.
         */
        enum class FatalChoice(val choice: String) {
            CRASH("Crash"),
            REPORT("Bug Report"),
            IGNORE("Ignore")
        }
    }

    /**
     * allCategories is lazy, so building the companion constructs only the manager. The
     * categories, and through them Features, are first built on access.
     */
    companion object {

        /**
         * The nine categories are listed in a different order from their declaration: discovery
         * comes before logAndABTests, and apiIntegration before payments. Positions in this list
         * are the indices the category screens pass around. The lazy delegate is synchronized by
         * default, so concurrent first reads share one list.
         */
        val allCategories: List<JalmeZaCategory> by lazy {
            listOf(
                Categories.wip,
                Categories.reader,
                Categories.redemption,
                Categories.failureTesting,
                Categories.discovery,
                Categories.logAndABTests,
                Categories.apiIntegration,
                Categories.payments,
                Categories.devTools
            )
        }

        /**
         * The manager gets a new EventBus instance rather than a shared one, and every Features
         * initializer reads this private value. Events posted on this bus reach only subscribers
         * registered on this same instance.
         */
        private val manager = JalmeZaManager(
            PreferencesUtil.getDefaultPreferences(),
            EventBus(),
            JalmeZaFactory()
        )
    }
}
