/*
 * Models each place the app can navigate to as a value. Each subtype of the sealed
 * IntentNavDestination picks a NavigationAction launch type and a target, which is a fully
 * qualified class name, a prebuilt Intent, an intent action or a view id. It fills an argument
 * Bundle from its own properties while it is being constructed. Subtypes reach the shared fields
 * either through the primary constructor or through the alias constructor, which folds its several
 * names for arguments and animations onto the same fields. Cross-app destinations pass a deep link
 * through withTrackingParams and then buildIntent or buildMarketIntent to get a ready Intent,
 * while hand-launched destinations keep their data only in their own properties and leave the
 * bundle null.
 */
package com.solvirel.navigationia.transformer

import android.annotation.TargetApi
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.discovery.events.ManageSubscriptionState
import app.document.state.UnlockDocumentContract.SourcePage
import app.document.state.UnlockDocumentContract.UnlockAction
import app.model.AnalyticsParam
import app.model.AnalyticsParameter
import app.model.AnnotationParam
import app.model.AuthFlow
import app.model.BookMenuAction
import app.model.Brand
import app.model.BuildFlavor
import app.model.CarouselType
import app.model.ChapterLength
import app.model.ClickSource
import app.model.ContentType
import app.model.ContributorRole
import app.model.DialogArgument
import app.model.DocumentFormat
import app.model.DocumentLockReason
import app.model.DocumentUnlockIneligibleReason
import app.model.FeedSection
import app.model.LibraryFilterGroup
import app.model.LibraryTab
import app.model.MagazineLinkKey
import app.model.MediaParam
import app.model.MenuTabKey
import app.model.ModuleType
import app.model.NotificationEventKey
import app.model.PageChangeSource
import app.model.PageEventKey
import app.model.PageName
import app.model.PaywallTrigger
import app.model.PodcastExtraKey
import app.model.ProductType
import app.model.QuoteKey
import app.model.ReaderEventKey
import app.model.ReaderEventType
import app.model.ReaderType
import app.model.Referrer
import app.model.ReferrerSource
import app.model.SavedDocsParam
import app.model.ScreenName
import app.model.SnackbarDuration
import app.model.StorageKey
import app.model.TabDestination
import app.model.UiMessage
import app.model.ViewSource
import app.resources.AnimRes
import app.resources.AppResourceIds
import app.resources.ResourceIds
import app.subscription.BrandConfig
import app.util.collections.toArrayList
import com.solvirel.app.SolvirelApp
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey
import com.solvirel.navigationia.transformer.NavigationAction.Activity2
import com.solvirel.navigationia.transformer.NavigationAction.AddView
import com.solvirel.navigationia.transformer.NavigationAction.DismissibleMessage
import com.solvirel.navigationia.transformer.NavigationAction.FragmentReplace
import com.solvirel.navigationia.transformer.NavigationAction.GlobalMenuSubarea
import com.solvirel.navigationia.transformer.NavigationAction.Intent2
import com.solvirel.navigationia.transformer.NavigationAction.ManualHardcodeLaunch
import com.solvirel.navigationia.transformer.NavigationAction.SingleFragmentActivity2
import com.solvirel.navigationia.transformer.NavigationAction.SolvirelDialog
import java.net.URLEncoder
import kotlin.reflect.KClass
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import resources.AnimationIds
import resources.IdRes
import ui.fragments.parseUri
/**
 * Base of every destination; its fields are set once at construction and are read-only afterwards.
 * launchTargetName is usually a fully qualified class name, but SettingsNotificationsOreo puts an
 * intent action there. When a subtype goes through the alias constructor, the bundle becomes the
 * first non-null of extras, arguments and bundle, so passing both extras and arguments drops the
 * arguments. In the same way, enterAnimation and exitAnimation win over animationEnterResourceId
 * and animationExitResourceId. For data subtypes, equals, hashCode and toString use only the
 * subtype's own properties, never these base fields.
 */
sealed class IntentNavDestination(
    val launchType: NavigationAction,
    val launchTargetName: String? = null,
    val launchTargetResourceId: Int? = null,
    val bundle: Bundle? = null,
    val flags: Int = 0,
    val reqCode: Int? = null,
    open val intent: Intent? = null,
    val enterAnimation: Int? = null,
    val exitAnimation: Int? = null,
    val data: Uri? = null,
    val isWithBackStack: Boolean? = null,
    val showMenu: Boolean? = null,
    val extra1: Any? = null,
    val extra2: Any? = null,
    val extra3: Any? = null,
    val sharedElement: Any? = null,
    val tag: String? = null,
    val titleRes: Int? = null,
    val subtitleRes: Int? = null,
    val analyticsName: String? = null,
) {
    /**
     * The same values under the names most destinations pass them: category is the launch type
     * (null, as for DeepLink and DismissibleMessage, means launched by hand), className the
     * target, extras, arguments or bundle the arguments, and animation*ResourceId the animations.
     * category is nullable so that a call with the launch type alone goes to the constructor
     * above.
     */
    constructor(
        category: NavigationAction?,
        className: String? = null,
        arguments: Bundle? = null,
        flags: Int = 0,
        data: Uri? = null,
        extras: Bundle? = null,
        bundle: Bundle? = null,
        requestCode: Int? = null,
        intent: Intent? = null,
        launchTargetResourceId: Int? = null,
        enterAnimation: Int? = null,
        exitAnimation: Int? = null,
        animationEnterResourceId: Int? = null,
        animationExitResourceId: Int? = null,
        isWithBackStack: Boolean? = null,
        showMenu: Boolean? = null,
        extra1: Any? = null,
        extra2: Any? = null,
        extra3: Any? = null,
        sharedElement: Any? = null,
        tag: String? = null,
        titleRes: Int? = null,
        subtitleRes: Int? = null,
        analyticsName: String? = null,
    ) : this(
        category ?: NavigationAction.ManualHardcodeLaunch, className, launchTargetResourceId,
        extras ?: arguments ?: bundle, flags, requestCode, intent,
        enterAnimation ?: animationEnterResourceId, exitAnimation ?: animationExitResourceId,
        data, isWithBackStack, showMenu, extra1, extra2, extra3, sharedElement, tag, titleRes,
        subtitleRes, analyticsName,
    )
    /**
     * Taken from the runtime class during base construction, so it names the concrete subtype:
     * "Account" for the Account object, "AppStore" for an AppStore instance. It is never
     * "IntentNavDestination", because the sealed base cannot be instantiated on its own.
     */
    val simpleName: String = javaClass.simpleName


    // Appends the launching brand and the referrer as query parameters.
    fun String.withTrackingParams(sourceBrand: Brand, referrer: Referrer): String {
        return "$this${if (this.contains("?")) "&" else "?"}" +
            "launched_from_source=${BrandConfig.getBrandName(sourceBrand)}&" +
            "referrer=${referrer.name}"
    }

    // Builds a VIEW intent that opens the deep link in the destination brand's app.
    fun buildIntent(
        buildType: BuildFlavor,
        deepLink: String,
        sourceBrand: Brand,
        destinationBrand: Brand,
        referrer: Referrer
    ): Intent {
        // A fresh Intent is built on every call, so a caller that changes the result does not
        // affect other callers. DocumentsApp and PremiumApp each call this once and keep the
        // Intent they get.
        return Intent().apply {
            action = Intent.ACTION_VIEW
            // setPackage limits resolution to the destination brand's package for the given build
            // flavor, so the system matches only activities in that app. If none of its activities
            // accepts the link, starting the intent throws ActivityNotFoundException.
            setPackage(BrandConfig.getPackageName(destinationBrand, buildType))
            // Every category added to an intent must also appear in the target's intent filter.
            // The receiving activity therefore has to declare both DEFAULT and BROWSABLE for this
            // link to resolve.
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            // The tracking parameters are added to the string before it is parsed, so the
            // resulting Uri already carries launched_from_source and referrer in its query.
            data = deepLink.withTrackingParams(sourceBrand, referrer).parseUri()
            // NEW_TASK allows the intent to be started from a non-activity context and opens the
            // other app in its own task rather than on top of this app's back stack.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Combined with SINGLE_TOP on the next line: if the target activity already exists in
            // the task, the activities above it are cleared and that instance receives the intent
            // through onNewIntent instead of being recreated.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    /**
     * Replaces the current fragment with the account screen; it carries no arguments.
     */
    data object Account : IntentNavDestination(
        launchType = FragmentReplace, launchTargetName = "com.solvirel.presentation.account.AccountFragment"
    )

    data object AiAssistant : IntentNavDestination(
        launchType = GlobalMenuSubarea,
        launchTargetName = "com.solvirel.presentation.ai.AiAssistantFragment",
        bundle = Bundle().apply {
            /**
             * This is the only key in the bundle. Like the other GlobalMenuSubarea destinations,
             * it names its menu tab through the TabDestination's name.
             */
            this.putString(MenuTabKey.SELECTED_MENU.value, TabDestination.AiAssistantTab.name)
        }
    )

    /**
     * Added as a view. HideAiAssistantTooltip names the same class with RemoveView, so both must
     * change together if the tooltip class moves.
     */
    data object AiAssistantTooltip : IntentNavDestination(
        launchType = AddView,
        launchTargetName = "com.solvirel.presentation.ai.AiAssistantTooltip",
    )

    /**
     * Launched by hand, so no bundle is built. Every input, including the nullable flowAction,
     * referringDocId, offerSubscription and userIdToBlock, lives only in these properties, which
     * are all part of the data-class equals.
     */
    data class AccountFlow(
        val source: ScreenName,
        val flowAction: PaywallTrigger?,
        val flowEntryPage: AuthFlow,
        val referringDocId: Int?,
        val offerSubscription: Boolean?,
        val userIdToBlock: Int?
    ) : IntentNavDestination(
        launchType = ManualHardcodeLaunch,
    )

    /**
     * Same hand-launched pattern as AccountFlow, with a referring document id that is always
     * present.
     */
    data class AccountFlowModal(
        val source: ScreenName,
        val referringDocId: Int,
    ) : IntentNavDestination(
        launchType = ManualHardcodeLaunch,
    )

    /**
     * The ids stay in this list exactly as given, with order and any repeats, because nothing
     * copies them into a bundle.
     */
    data class AddDocumentsToUserCollection(
        val docIds: List<Int>,
    ) : IntentNavDestination(
        launchType = ManualHardcodeLaunch,
    )

    /**
     * The properties are private, so outside code can read these values only from the bundle. They
     * still take part in the generated equals and hashCode.
     */
    data class AppIntroPage(
        private val appIntroState: Int,
        private val docId: Int?,
        private val isSaveDocument: Boolean
    ) : IntentNavDestination(
        launchType = Activity2,
        launchTargetName = "com.solvirel.app.appintro.AppIntroActivity",
        bundle = Bundle().apply {
            // When docId is null the key is left out rather than written with a default. The
            // receiver must check for the key, not for a sentinel value.
            docId?.let { this.putInt(StorageKey.DOC_ID.key, docId) }
            this.putInt(StorageKey.APP_INTRO_STATE.key, appIntroState)
            this.putBoolean(StorageKey.SAVE_DOCUMENT.key, isSaveDocument)
        },
    )

    /**
     * A plain class, not a data class, so two AppStore instances built from the same arguments are
     * not equal. with(Account) is there because withTrackingParams is a member extension, and no
     * instance of this class exists yet while supertype arguments are evaluated. Any destination
     * object could serve as the receiver, since the extension uses nothing from it.
     */
    class AppStore(
        brandIdentity: Brand, deepLink: String, sourceBrand: Brand, referrer: Referrer, resources: Resources
    ) : IntentNavDestination(
        launchType = Intent2,
        intent = buildMarketIntent(
            brandIdentity = brandIdentity,
            deepLink = with(Account) { deepLink.withTrackingParams(sourceBrand, referrer) },
            resources = resources
        )
    ) {
        companion object {
            fun buildMarketIntent(brandIdentity: Brand, deepLink: String?, resources: Resources): Intent {
                // The when has no else branch and is used as a value, so it must cover every
                // Brand. A new Brand constant fails to compile here until it gets its own app id
                // resource.
                val appId = when (brandIdentity) {
                    Brand.PREMIUM -> resources.getString(AppResourceIds.PREMIUM_APP_ID)
                    Brand.DOCUMENTS -> resources.getString(AppResourceIds.DOCUMENTS_APP_ID)
                }
                val urlAppId = "market://details?id=$appId"
                val urlFromParameter = deepLink?.let {
                    // Encoding keeps the link's own "?", "&" and "=" from being read as parameters
                    // of the market URI. Spaces turn into "+", so "a b" becomes "a+b".
                    val encodedUrl = URLEncoder.encode(deepLink, Charsets.UTF_8.name())
                    "$urlAppId&url=$encodedUrl"
                }
                val mostUrl = urlFromParameter ?: urlAppId
                val uri: Uri = Uri.parse(mostUrl)
                return Intent(Intent.ACTION_VIEW, uri)
            }
        }
    }

    /**
     * title, body and button may be null and are then stored as keys with null values.
     * closeBehavior is always a non-null string.
     */
    data class AlertDialog(
        private val title: String?, private val body: String?, private val button: String?,
        private val closeBehavior: String
    ) : IntentNavDestination(
        launchType = SolvirelDialog,
        launchTargetName = "com.solvirel.presentationia.dialogs.AlertDialogPresenter",
        bundle = Bundle().apply {
            putString(DialogArgument.DIALOG_TITLE.value, title)
            putString(DialogArgument.DIALOG_BODY.value, body)
            putString(DialogArgument.DIALOG_BUTTON.value, button)
            putString(DialogArgument.DIALOG_CLOSE_BEHAVIOR.value, closeBehavior)
        }
    )

    /**
     * The podcast series id is stored under the episode-document extra key. showGlobalNav is set
     * to true here, while AuthenticatedWebpage and EndOfPreviewAudioplayer use the default
     * arguments.
     */
    data class AllEpisodesPage(private val podcastSeriesId: Int) : IntentNavDestination(
        launchType = SingleFragmentActivity2(showGlobalNav = true),
        launchTargetName = "com.solvirel.presentation.modules.PodcastEpisodeListFragment",
        bundle = Bundle().apply {
            putInt(PodcastExtraKey.EXTRA_PODCAST_DOCUMENT_ID.value, podcastSeriesId)
        }
    )

    /**
     * Inside this class the simple name DismissibleMessage refers to the nested destination class,
     * so the launch type has to be written as NavigationAction.DismissibleMessage. The same
     * applies to EphemeralMessage, FinishActivity, Webpage and any other name a nested destination
     * shares with NavigationAction.
     */
    data class AnnotationDeletedMessage(
        private val annotationType: Annotation2.AnnotationType2
    ) : IntentNavDestination(
        launchType = NavigationAction.DismissibleMessage,
        launchTargetName = "com.solvirel.presentationia.dialogs.reader.AnnotationDeletedMessagePresenter",
        bundle = Bundle().apply {
            // The annotation type is passed as its string value rather than the object, so the
            // presenter has to map that string back.
            putString(AnnotationParam.ANNOTATION_TYPE.value, annotationType.value)
        }
    )

    companion object {
        // sealedSubclasses lists only the direct subclasses of this class, objects included, and
        // needs kotlin-reflect at runtime. For the objects, objectInstance gives the singleton.
        // Subtypes with constructor parameters come back only as classes and would need arguments
        // to be built.
        fun getSealedSubclasses() = IntentNavDestination::class.sealedSubclasses

        /** Lists every concrete destination type of this sealed hierarchy. */
        fun destinationClasses(): List<KClass<out IntentNavDestination>> =
            IntentNavDestination::class.sealedSubclasses

        // All concrete destination types of this sealed hierarchy
        fun allDestinationTypes() = IntentNavDestination::class.sealedSubclasses

        // Every concrete destination type declared in this sealed hierarchy.
        fun destinationTypes() = IntentNavDestination::class.sealedSubclasses

        // Every concrete destination declared in this sealed hierarchy
        fun allDestinations() = IntentNavDestination::class.sealedSubclasses

        fun sealedSubclasses() = IntentNavDestination::class.sealedSubclasses
    }

    /**
     * Uses the alias names, so category, className, extras and requestCode land in launchType,
     * launchTargetName, bundle and reqCode. The caller supplies the intent flags through
     * passedFlags. The request code is fixed at 1.
     */
    data class ArmadilloPlayer(val docId: Int,
                               val referrer: String,
                               val isAutoPlay: Boolean,
                               val startOffset: Int,
                               val passedFlags: Int):
        IntentNavDestination(
            category = NavigationAction.LegacyActivityWithResult,
            className = "com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity",
            extras = Bundle().run {
                putInt(AnalyticsParameter.DOC_ID.key, docId)
                putBoolean(AnalyticsParameter.IS_AUTO_PLAY.key, isAutoPlay)
                putInt(AnalyticsParameter.START_OFFSET.key, startOffset)
                putString(AnalyticsParameter.REFERRER.key, referrer)
                /**
                 * run returns the value of its last expression, so this line hands the filled
                 * Bundle to extras. Without it the block would return Unit and the call would not
                 * compile; the apply blocks elsewhere return the receiver on their own.
                 */
                this
            },
            flags = passedFlags,
            requestCode = 1
        )

    data class AudioBatteryErrorModal(val errorType: String,
                                 val docId: Int,
                                 val referrer: String,
                                 val offset: Int?):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.audio.AudioSystemErrorDialogPresenter",
            extras = Bundle().run {
                // This key is a literal string rather than a value from one of the key enums, so
                // the presenter must read exactly "ALERT_TYPE".
                this.putString("ALERT_TYPE", errorType)
                this.putInt(ReaderEventKey.DOC_ID.value, docId)
                this.putString(DialogArgument.REFERRER.value, referrer)
                // START_OFFSET is written only for a non-null offset. A missing key, not 0,
                // therefore means that no offset was given.
                offset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this
            }
        )

    /**
     * Same bundle as AudioBatteryErrorModal minus the alert type. The doc id is stored under
     * ReaderEventKey.DOC_ID and the optional offset under DialogArgument.START_OFFSET.
     */
    data class AudioCellDataWarningModal(val docId: Int,
                                       val referrer: String,
                                       val offset: Int?):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.audio.AudioCellDataWarningDialogPresenter",
            extras = Bundle().run {
                this.putInt(ReaderEventKey.DOC_ID.value, docId)
                this.putString(DialogArgument.REFERRER.value, referrer)
                offset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this
            }
        )

    /**
     * Added as a fragment with no arguments; the four audio menu objects below follow the same
     * pattern with different fragment classes.
     */
    data object AudioOptionsMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioOptionsFragment"
    )

    data object AudioPlaybackSpeedMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioPlaybackSpeedFragment"
    )

    /**
     * All keys here come from DialogArgument, while the audio error dialogs store the doc id under
     * ReaderEventKey.DOC_ID. A receiver must read the doc id with the key that the matching
     * destination wrote.
     */
    data class AudioPlayer3(val docId: Int,
                            val referrer: String,
                            val startOffset: Int?,
                            val shouldAutoplay: Boolean):
        IntentNavDestination(
            category = NavigationAction.FragmentAdd,
            className = "com.solvirel.presentation.audio.player.AudioPlayerFragment",
            extras = Bundle().run {
                this.putInt(DialogArgument.DOC_ID.value, docId)
                this.putBoolean(DialogArgument.SHOULD_AUTOPLAY.value, shouldAutoplay)
                startOffset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this.putString(DialogArgument.REFERRER.value, referrer)
                this
            }
        )

    /**
     * Carries the same values as AudioPlayer3 under the same DialogArgument keys, and also leaves
     * START_OFFSET out when offset is null.
     */
    data class AudioRetryDialog (val docId: Int,
                                 val referrer: String,
                                 val offset: Int?,
                                 val shouldAutoplay: Boolean):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.audio.AudioErrorRetryDialogPresenter",
            extras = Bundle().run {
                this.putInt(DialogArgument.DOC_ID.value, docId)
                this.putString(DialogArgument.REFERRER.value, referrer)
                offset?.let {
                    this.putInt(DialogArgument.START_OFFSET.value, it)
                }
                this.putBoolean(DialogArgument.SHOULD_AUTOPLAY.value, shouldAutoplay)
                this
            }
        )

    data object AudioSkipIntervalMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioSkipIntervalFragment"
    )

    data object AudioSleepTimerMenu: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.SleepTimerFragment"
    )

    /**
     * Both keys are literal strings. The download size stays the caller's preformatted string and
     * is not parsed here.
     */
    data class AudiobookMigrationNotification(val downloadSize: String,
                                              val docIds: List<Int>):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.migration.AudiobookMigrationNotificationDialog",
            extras = Bundle().run {
                this.putString("audiobook_migration_file_size", downloadSize)
                // Bundle has no list-of-Int setter, so the ids become an IntArray in the same
                // order. An empty list gives an empty array, not a missing key.
                this.putIntArray("audiobook_migration_doc_ids", docIds.toIntArray())
                this
            }
    )

    /**
     * The exit dialog type is stored under an analytics parameter key as the raw string the caller
     * passes.
     */
    data class AudioplayerExitDialog(val docId: Int,
                                     val type: String):
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.audioplayer.AudioExitDialogPresenter",
            extras = Bundle().run {
                this.putInt(ReaderEventKey.DOC_ID.value, docId)
                this.putString(AnalyticsParam.EXIT_DIALOG_TYPE.value, type)
                this
            }
        )

    /**
     * SingleFragmentActivity2 is used with its default arguments. The nullable user name and
     * password are written as null-valued keys when absent. SolvirelUpdatePaymentNew writes the
     * same five keys.
     */
    data class AuthenticatedWebpage(val authUrl: String,
                                    val authPostData: String,
                                    val webpageUrl: String,
                                    val authUserName: String?,
                                    val authPassword: String?):
        IntentNavDestination(
            category = NavigationAction.SingleFragmentActivity2(),
            className = "com.solvirel.presentation.account.AuthenticatedWebViewFragment",
            extras = Bundle().run {
                this.putString("auth_url", authUrl)
                this.putString("auth_post_data", authPostData)
                this.putString("page_url", webpageUrl)
                this.putString("auth_username", authUserName)
                this.putString("auth_password", authPassword)
                this
            }
    )

    data object AutoplaySettingsSheet: IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.audio.player.screen.AudioAutoplaySettingsFragment"
    )

    /**
     * With a Bundle as the third positional argument, the primary constructor cannot match,
     * because its third parameter is Int?. The call therefore goes to the alias constructor, whose
     * third parameter is arguments.
     */
    data class BlockUserConfirmationDialog(val userIdToBlock: Int) : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.reporting.BlockUserConfirmationDialogPresenter",
        Bundle().apply {
            putInt("user_id_to_block", userIdToBlock)
        }
    )

    /**
     * Hand-launched like the reader-navigation destinations. Document id, page number and flags
     * exist only in these properties, and the bundle stays null.
     */
    data class BookPage(
        val docId: Int,
        val isDirectReading: Boolean,
        val isFromReader: Boolean,
        val referrer: String,
        val pageNumber: Int
    ) : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    /**
     * The ids go in as an IntArray under the literal key "doc_ids", the same key DocumentList and
     * EditorialList use.
     */
    data class BulkRemoveFromFollowingConfirmationDialog(val docIds: List<Int>) : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.following.BulkUnfollowItemConfirmationPresenter",
        Bundle().apply {
            putIntArray("doc_ids", docIds.toIntArray())
        }
    )

    /**
     * Carries the target chapter index together with the reader event that caused the jump. It has
     * no bundle, so its handler reads the properties directly.
     */
    data class Chapter(
        val chapterIndex: Int,
        val source: ReaderEventType
    ) : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    /**
     * Same shape as Chapter, with a character offset in place of a chapter index.
     */
    data class CharacterOffset(val offset: Int, val source: ReaderEventType) : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    /**
     * Holds nothing but the hand-launch type, so whatever handles it needs no data from this
     * object.
     */
    data object ChatSupport : IntentNavDestination(NavigationAction.ManualHardcodeLaunch)

    /**
     * Carries only the RemoveModalDialogDrawer launch type and no target class, unlike the
     * destinations that open drawers.
     */
    data object CloseGenericDrawer : IntentNavDestination(
        NavigationAction.RemoveModalDialogDrawer
    )

    /**
     * The collection id, the curated flag and the referrer live only in these properties.
     */
    data class Collection(val collectionId: Int, val isCurated: Boolean, val referrer: String) : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    /**
     * A dialog presenter launched with no arguments.
     */
    data object ConvertFreeSuccessDialog : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.home.FreeConvertPmpSuccessDialogPresenter"
    )

    /**
     * link is lateinit. Reading it before it is set throws UninitializedPropertyAccessException,
     * and that includes the equals, hashCode and toString below.
     */
    class DeepLink protected constructor() : IntentNavDestination(null) {
        lateinit var link: String
        var shouldTryToOpenUnhandledLink: Boolean = false

        // Compares the same two fields that hashCode combines, so equal instances always hash
        // alike. A new field must be added to equals, hashCode and toString together.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeepLink) return false
            if (link != other.link) return false
            return shouldTryToOpenUnhandledLink == other.shouldTryToOpenUnhandledLink
        }

        // For link "a" with the flag false, the result is 97 * 31 + 1237 = 4244, since a false
        // Boolean hashes to 1237 and a true one to 1231.
        override fun hashCode(): Int = link.hashCode() * 31 + shouldTryToOpenUnhandledLink.hashCode()

        override fun toString(): String =
            "DeepLink(link=$link, shouldTryToOpenUnhandledLink=$shouldTryToOpenUnhandledLink)"
    }

    /**
     * Opened as a modal drawer rather than replacing the settings fragment.
     */
    data object DeleteAccount : IntentNavDestination(
        NavigationAction.ModalDialogDrawer,
        "com.solvirel.presentation.account.DeleteAccountFragment"
    )

    /**
     * The ids go in as an IntArray, and savedDocCount is passed alongside as a separate count.
     * Nothing here checks it against the list size.
     */
    data class DeleteRecentConfirmationDialog(val docIds: List<Int>, val savedDocCount: Int) : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.library.RemoveFromRecentTitlesConfirmationPresenter",
        Bundle().apply {
            putIntArray(SavedDocsParam.DOC_IDS.value, docIds.toIntArray())
            putInt(SavedDocsParam.SAVED_DOC_COUNT.value, savedDocCount)
        }
    )

    /**
     * Added over the reader as a fragment, with no arguments.
     */
    data object DictionaryPage : IntentNavDestination(
        NavigationAction.FragmentAdd,
        "com.solvirel.presentation.dictionary.DictionaryFragment"
    )

    data object DiscardReviewConfirmationDialog : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.reader.DiscardReviewConfirmationDialogPresenter"
    )

    /**
     * navBundle defaults to null, which leaves only the selected-menu key. A Bundle takes part in
     * the data-class equals, and Bundle does not override equals, so two Discover values are equal
     * only when they share one navBundle instance or both have none.
     */
    data class Discover(val navBundle: Bundle? = null) : IntentNavDestination(
        NavigationAction.GlobalMenuSubarea,
        "com.solvirel.presentation.modules.DiscoverFragment",
        Bundle().apply {
            navBundle?.let { putAll(it) }
            // The selected menu is always set after the caller's extras, so it cannot be overridden by them
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.name)
        }
    )

    /**
     * type and args are lateinit, so equals, hashCode and toString throw until both are set.
     * duration may stay null.
     */
    class DismissibleMessage protected constructor() : IntentNavDestination(null) {
        lateinit var type: UiMessage
        lateinit var args: List<Any>
        var duration: SnackbarDuration? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DismissibleMessage) return false
            if (type != other.type) return false
            if (args != other.args) return false
            return duration == other.duration
        }

        // Mixes the fields as ((type * 31) + args) * 31 + duration, with 0 standing in for a null
        // duration. This matches the field order in equals and toString.
        override fun hashCode(): Int = (type.hashCode() * 31 + args.hashCode()) * 31 + (duration?.hashCode() ?: 0)

        override fun toString(): String = "DismissibleMessage(type=$type, args=$args, duration=$duration)"
    }

    /**
     * Uses the qualified NavigationAction.DismissibleMessage because of the nested class of that
     * name. putSerializable accepts feedback and from only because their types are
     * java.io.Serializable. A null feedback is stored as a null value.
     */
    data class MibeBexConfirmation(
        val docId: Int,
        val feedback: BookMenuAction?,
        val pageViewId: String,
        val analyticsId: String,
        val from: CarouselType
    ) : IntentNavDestination(
        NavigationAction.DismissibleMessage,
        "com.solvirel.presentationia.messages.MibeBexConfirmationPresenter",
        Bundle().apply {
            putInt("docId", docId)
            putSerializable("feedback", feedback)
            putString("analytics_id", analyticsId)
            putString("page_view_id", pageViewId)
            putSerializable("from", from)
        }
    )

    /**
     * Passing null arguments, flags 0 and a null request code gives exactly the same object as
     * leaving them out.
     */
    data object MibeBexMenuDrawerPromo : IntentNavDestination(
        category = NavigationAction.ModalDialogDrawer,
        className = "com.solvirel.presentation.document.feedback.MibeBexPromoDrawerFragment",
        arguments = null,
        flags = 0,
        requestCode = null
    )

    /**
     * Launched as an ImagePage with no class name and no bundle. The URL and the four edge
     * coordinates are read from the properties.
     */
    data class DocumentImagePage(
        val url: String,
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    ) : IntentNavDestination(
        category = NavigationAction.ImagePage,
        className = null,
        arguments = null,
        flags = 0,
        requestCode = null
    )

    /**
     * The nullable title is written as a null-valued key when absent. The referrer goes in as a
     * Serializable object, not as a string.
     */
    data class DocumentList(
        val title: String?,
        val docIds: List<Int>,
        val referrer: ReferrerSource,
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(
            showGlobalNav = true
        ),
        className = "com.solvirel.presentation.modules.DocumentListFragment",
        arguments = Bundle().apply {
            putString("title", title)
            putIntArray("doc_ids", docIds.toIntArray())
            putSerializable("referrer", referrer)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * The reason is encoded with kotlinx.serialization's default Json, so the presenter must
     * decode that string with a compatible Json and the same type.
     */
    data class DocumentUnlockErrorDialog(
        val reason: DocumentUnlockIneligibleReason
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.document.DocumentUnlockErrorDialogPresenter",
        arguments = Bundle().apply {
            putString(
                ReaderEventKey.UNLOCK_INELIGIBLE_REASON.value,
                Json.encodeToString(reason)
            )
        },
        flags = 0,
        requestCode = null
    )

    /**
     * A plain class, so equality is by identity. Only the intent built below carries the link, and
     * the base receives no intent, class name or bundle.
     */
    class DocumentsApp(
        buildType: BuildFlavor,
        deepLink: String,
        sourceBrand: Brand,
        referrer: Referrer
    ) : IntentNavDestination(
        category = NavigationAction.Intent2,
        className = null,
        arguments = null,
        flags = 0,
        requestCode = null
    ) {
        // Built once per instance, so every read of intent returns this same Intent object. Any
        // change a caller makes to it is still there on the next read.
        private val intent2 = buildIntent(buildType, deepLink, sourceBrand, Brand.DOCUMENTS, referrer)
        // Overrides the base property, which holds null here, with a getter that returns the
        // cached Intent.
        override val intent: Intent
            get() = intent2
    }

    /**
     * Same shape and keys as DocumentList, plus a nullable "description" key.
     */
    data class EditorialList(
        val title: String?,
        val description: String?,
        val docIds: List<Int>,
        val referrer: ReferrerSource
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(
            showGlobalNav = true
        ),
        className = "com.solvirel.presentation.modules.EditorialListFragment",
        arguments = Bundle().apply {
            putString("title", title)
            putString("description", description)
            putIntArray("doc_ids", docIds.toIntArray())
            putSerializable("referrer", referrer)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * Opens in a single-fragment activity, while the two EPUB variants below are added as
     * fragments.
     */
    data object EndOfPreviewAudioplayer : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(),
        className = "com.solvirel.presentation.document.EndOfPreviewNonEpubFragment",
        arguments = null,
        flags = 0,
        requestCode = null
    )

    /**
     * Added as a fragment with no arguments, like EndOfPreviewOld.
     */
    data object EndOfPreviewEpub : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.EndOfPreviewEpubFragment",
        arguments = null,
        flags = 0,
        requestCode = null
    )

    data object EndOfPreviewOld : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.refactor.EndOfPreviewFragment",
        arguments = null,
        flags = 0,
        requestCode = null
    )

    /**
     * Passes its doc id under ReaderEventKey.DOC_ID, while GarteVoEpub passes no arguments.
     */
    data class GarteVoAudioplayer(
        val docId: Int
    ) : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.GarteVoNonEpubFragment",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        },
        flags = 0,
        requestCode = null
    )

    data object GarteVoEpub : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.GarteVoEpubFragment",
        arguments = null,
        flags = 0,
        requestCode = null
    )

    /**
     * The message type goes in as its name and the optional duration as its name or null. A null
     * args list is stored as a null value, not as an empty list.
     */
    data class EphemeralMessage(
        val type: UiMessage,
        val args: List<String>?,
        val duration: ChapterLength?
    ) : IntentNavDestination(
        category = NavigationAction.EphemeralMessage,
        className = "com.solvirel.presentationia.messages.DefaultEphemeralMessagePresenter",
        arguments = Bundle().apply {
            putString(MediaParam.CONTENT.value, type.name)
            // toArrayList is applied only when args is non-null, so a null list stays null rather
            // than becoming an empty ArrayList.
            putStringArrayList(MediaParam.ARGS.value, args?.toArrayList())
            putString(MediaParam.DURATION.value, duration?.name)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * Shares request code 1 with ArmadilloPlayer. The doc id travels under ReaderEventKey.DOC_ID.
     */
    data class EpubReader(
        val docId: Int
    ) : IntentNavDestination(
        category = NavigationAction.LegacyActivityWithResult,
        className = "com.solvirel.app.document.EpubReaderActivity",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        },
        flags = 0,
        requestCode = 1
    )

    /**
     * The query may be null and is then stored as a null-valued "SEARCH_QUERY" key.
     */
    data class EpubSearch(
        val searchQuery: String?
    ) : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.EpubSearchFragment",
        arguments = Bundle().apply {
            putString("SEARCH_QUERY", searchQuery)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * The thema id and title go under literal keys. "title" is the same key several list
     * destinations use.
     */
    data class ExplorePage(
        val themaId: Int,
        val title: String,
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(
            showGlobalNav = true
        ),
        className = "com.solvirel.presentation.discover.ExploreFragment",
        arguments = Bundle().apply {
            putString("title", title)
            putInt("thema_id", themaId)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * No class name is given; the FaqArticle launch type together with the article id and the
     * button flag picks the target.
     */
    data class FAQArticle(
        val articleId: Long,
        val withContactUsButton: Boolean
    ) : IntentNavDestination(
        category = NavigationAction.FaqArticle,
        className = null,
        arguments = Bundle().apply {
            // The article id is a Long, so it is written with putLong and must be read back with
            // getLong.
            putLong(DialogArgument.FAQ_ARTICLE_ID.value, articleId)
            putBoolean(DialogArgument.FAQ_CONTACT_US_BUTTON_VISIBLE.value, withContactUsButton)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * resultCode lives only in the property; a null value means no result code was given.
     */
    data class FinishActivity(
        val resultCode: Int?
    ) : IntentNavDestination(
        category = NavigationAction.FinishActivity,
        className = null,
        arguments = null,
        flags = 0,
        requestCode = null
    )

    /**
     * Carries only the Backup launch type.
     */
    data object GlobalBackOrUp : IntentNavDestination(category = NavigationAction.Backup)

    data object GlobalRestartApplication :
        IntentNavDestination(category = NavigationAction.RestartApp)

    data object GooglePlayPayment :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    /**
     * Uses SingleFragmentActivity2(true) and passes the title, which may be null, and the issue id
     * under MagazineLinkKey keys.
     */
    data class ObnoRenWithArticlesList(
        private val title: String?,
        private val issueId: Int
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.magazines.ObnoRenWithArticleListFragment",
        arguments = Bundle().apply {
            putString(MagazineLinkKey.TITLE.value, title)
            putInt(MagazineLinkKey.ISSUE_ID.value, issueId)
        }
    )

    /**
     * Removes the view that AiAssistantTooltip adds and names the same class so that the view can
     * be found.
     */
    data object HideAiAssistantTooltip :
        IntentNavDestination(
            category = NavigationAction.RemoveView,
            className = "com.solvirel.presentation.ai.AiAssistantTooltip"
        )

    /**
     * The hide and show actions for drawers and the manage-subscription screen are hand-launched
     * and carry no data.
     */
    data object HideContributorListDrawer :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    /**
     * Carries only RemoveDialog and no target class. LoadingSpinner is the destination in this
     * class that opens the progress dialog presenter.
     */
    data object HideLoadingSpinner :
        IntentNavDestination(category = NavigationAction.RemoveDialog)

    data object HideManageSubscription :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    /**
     * Targets a view id instead of a class name. AnimRes.bottom_to_top_exit is passed as
     * animationEnterResourceId, so it ends up in enterAnimation.
     */
    data object HideMiniPlayerV3 : IntentNavDestination(
        category = NavigationAction.SubviewGone,
        launchTargetResourceId = IdRes.miniPlayerV3RootView,
        animationEnterResourceId = AnimRes.bottom_to_top_exit
    )

    data object HideQuickViewDrawer :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    /**
     * A plain class with hand-written equals, hashCode and toString over menu and navBundle. The
     * launch flags are CLEAR_TOP and SINGLE_TOP.
     */
    class Home(
        private val menu: TabDestination?,
        private val navBundle: Bundle?
    ) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.home.HomeFragmentPager",
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        arguments = Bundle().apply {
            // A tab key is written only when menu is a HomeTab whose tab is non-null.
            // Home(HomeTab(t), null) puts t.apiName under HOME_MENU_SELECTED_TAB, while any other
            // menu, or null, writes no tab key.
            menu?.let {
                if (it is TabDestination.HomeTab) {
                    it.tab?.let {
                        putString(MenuTabKey.HOME_MENU_SELECTED_TAB.value, it.apiName)
                    }
                }
            }
            // The selected menu always takes the name of a HomeTab with no tab. navBundle is
            // merged after it, so, unlike Discover, the caller's bundle can overwrite both this
            // key and the tab key.
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.HomeTab(null).name)
            navBundle?.let {
                putAll(it)
            }
        }
    ) {
        // Bundle does not override equals, so two Home values with separate but identical
        // navBundles are not equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Home) return false

            if (menu != other.menu) return false
            if (navBundle != other.navBundle) return false

            return true
        }

        override fun hashCode(): Int {
            // menu may be null. Kotlin's hashCode on a nullable receiver returns 0 for null, so no
            // explicit check is needed.
            var result = menu.hashCode()
            result = 31 * result + (navBundle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Home(menu=$menu, navBundle=$navBundle)"
        }
    }

    /**
     * The title goes under the literal "title" key.
     */
    data class InterestListPage(private val title: String) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.discover.InterestListFragment",
        arguments = Bundle().apply {
            putString("title", title)
        }
    )

    /**
     * Hand-launched; the optional content type filter exists only in this property.
     */
    data class InterestPage(
        val interestId: Int,
        val contentType: LibraryFilterGroup?
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    data object LatestFollowingPage :
        IntentNavDestination(
            category = NavigationAction.SingleFragmentActivity2(true),
            className = "com.solvirel.presentation.modules.LatestFollowingListFragment"
        )

    /**
     * The publication id is stored under AnalyticsParam.FOLLOW_ID, the same key PublisherPage uses
     * for it.
     */
    data class LatestPublicationIssues(private val publicationId: Int) :
        IntentNavDestination(
            category = NavigationAction.SingleFragmentActivity2(),
            className = "com.solvirel.presentation.library.PublicationIssueListFragment",
            arguments = Bundle().apply {
                putInt(AnalyticsParam.FOLLOW_ID.value, publicationId)
            }
        )

    /**
     * No arguments; it opens with SingleFragmentActivity2(true).
     */
    data object LibraryFollowing : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.library.LibraryFollowingFragment"
    )

    /**
     * The body text and the cancellable flag go under DialogArgument keys. HideLoadingSpinner
     * carries only RemoveDialog, with no class.
     */
    data class LoadingSpinner(
        private val body: String,
        private val isCancellable: Boolean
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.ProgressDialogPresenter",
        arguments = Bundle().apply {
            putString(DialogArgument.DIALOG_BODY.value, body)
            putBoolean(DialogArgument.DIALOG_CANCELLABLE.value, isCancellable)
        }
    )

    /**
     * Dialog presenter with no arguments.
     */
    data object LogoutConfirmationDialog :
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.account.LogoutConfirmationDialogPresenter"
        )

    /**
     * The remote destination is stored as a Serializable under LAUNCH_DESTINATION and read back as
     * an object.
     */
    data class NavigationErrorCrossLinkDialog(private val remoteDestination: NavigationDestinations) :
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.branding.NavigationErrorCrossLinkDialogPresenter",
            arguments = Bundle().apply {
                putSerializable(DialogArgument.LAUNCH_DESTINATION.value, remoteDestination)
            }
        )

    /**
     * Like PreviousPage, it carries only the reader event that triggered the page turn.
     */
    data class NextPage(
        val source: ReaderEventType
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    /**
     * Added as a fragment with no arguments; the note data is not passed through this destination.
     */
    data object NoteCreation : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.NoteEditorFragment"
    )

    /**
     * Reader type and lock reason are written as their name strings, so a receiver that maps them
     * back depends on those names staying the same. The available date is stored as an Int of
     * seconds.
     */
    data class ProgressOutOfBoundsDialog(
        val docId: Int,
        val docTitle: String,
        val readerType: DocumentFormat,
        val reason: DocumentLockReason,
        val documentAvailableDateSeconds: Int
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.reader.ProgressOutOfBoundsDialogPresenter",
        extras = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
            putString(ReaderEventKey.DOC_TITLE.value, docTitle)
            putString(ReaderEventKey.READER_TYPE.value, readerType.name)
            putString(ReaderEventKey.PROGRESS_OUT_OF_BOUNDS_REASON.value, reason.name)
            putInt(ReaderEventKey.DOCUMENT_AVAILABLE_DATE.value, documentAvailableDateSeconds)
        }
    )

    /**
     * Warning and failure dialogs with no arguments.
     */
    data object NoteDeletionWarning : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.reader.DeleteNoteWarningPresenter"
    )

    data object ReaderLoadingFailureDialog : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.reader.ReaderLoadingFailureDialogPresenter"
    )

    /**
     * action is an Int passed through unchanged under ARG_ACTION; its meaning is defined by the
     * presenter.
     */
    data class OutOfStoragePage(
        val action: Int,
        val docId: Int
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.download.OutOfStorageDialogPresenter",
        extras = Bundle().apply {
            putInt(DialogArgument.ARG_ACTION.value, action)
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    /**
     * Keys come from PageEventKey here, not ReaderEventKey. source is stored as a Serializable and
     * pageVariant as a possibly null string.
     */
    data class RemoveFromLibraryConfirmationDialog(
        val docId: Int,
        val source: PageName,
        val pageVariant: String?
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.library.RemoveFromLibraryConfirmationPresenter",
        extras = Bundle().apply {
            putInt(PageEventKey.DOC_ID.value, docId)
            putSerializable(PageEventKey.SOURCE.value, source)
            putString(PageEventKey.PAGE_VARIANT.value, pageVariant)
        }
    )

    /**
     * Only the doc id, under ReaderEventKey.DOC_ID.
     */
    data class RemoveDownloadConfirmationDialog(
        val docId: Int
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.reader.RemoveDownloadConfirmationDialogPresenter",
        extras = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    /**
     * The drawer is marked neither cancelable nor draggable, so it can only close through its own
     * action. SavedCarouselPopupDrawer sets cancelable to true.
     */
    data class PrivacyPolicyNotification(
        val notificationType: ClickSource
    ) : IntentNavDestination(
        category = NavigationAction.ModalDialogDrawer,
        className = "com.solvirel.presentation.privacy.PrivacyPolicyNotificationFragment",
        extras = Bundle().apply {
            putSerializable(NotificationEventKey.NOTIFICATION_TYPE.value, notificationType)
            putBoolean("is_cancelable", false)
            putBoolean("is_draggable", false)
        }
    )

    /**
     * No arguments are passed.
     */
    data object PrivacyPolicyNotificationOptInError : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.privacy.PrivacyPolicyNotificationOptInErrorDialogPresenter"
    )

    /**
     * A plain class with public properties, so two drawers with the same values are not equal, and
     * its toString shows no field values.
     */
    class QuickViewDrawer(
        val docId: Int,
        val source: FeedSection,
        val moduleType: ModuleType,
        val canSubmitFeedback: Boolean,
        val pageView: String?,
        val analyticsId: String?,
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    /**
     * The Compose variant below uses the same launch type and differs only in the class name.
     */
    data object NotesBookmarks : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.NotesBookmarksFragment"
    )

    data object NotesBookmarksCompose : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.NotesBookmarksComposeFragment"
    )

    /**
     * Starts an activity with no arguments.
     */
    data object NotificationCenter : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.ui.NotificationCenterActivity"
    )

    /**
     * Opened as a modal drawer with no arguments.
     */
    data object PromoDrawer : IntentNavDestination(
        category = NavigationAction.ModalDialogDrawer,
        className = "com.solvirel.presentation.modules.PromoDrawerFragment"
    )

    /**
     * The publication id goes under FOLLOW_ID and the name under PUBLICATION_NAME.
     */
    data class PublisherPage(
        val publicationId: Int,
        val publicationName: String
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.library.PublicationFragment",
        extras = Bundle().apply {
            putInt(AnalyticsParam.FOLLOW_ID.value, publicationId)
            putString(AnalyticsParam.PUBLICATION_NAME.value, publicationName)
        }
    )

    /**
     * The reader-navigation destinations below carry their target and source only as properties.
     */
    data class ReferencePage(
        val pageNum: Int,
        val source: ReaderEventType
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    /**
     * shouldKeepHistory travels with the block index and is not written into any bundle.
     */
    data class PageBlock(
        val block: Int,
        val shouldKeepHistory: Boolean,
        val source: ReaderEventType
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    /**
     * Mirrors NextPage for the opposite direction.
     */
    data class PreviousPage(
        val source: ReaderEventType
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    // Launches the premium-brand app with the given deep link.
    class PremiumApp(
        buildType: BuildFlavor,
        deepLink: String,
        sourceBrand: Brand,
        referrer: Referrer,
    ) : IntentNavDestination(
        category = NavigationAction.Intent2
    ) {
        // Built during construction, after the base constructor has run with a null intent. Like
        // DocumentsApp, every read returns this one Intent.
        override val intent: Intent = buildIntent(buildType, deepLink, sourceBrand, Brand.PREMIUM, referrer)
    }


    /**
     * Only the doc id, under ReaderEventKey.DOC_ID.
     */
    data class RemoveReviewConfirmationDialog(val docId: Int) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.reader.RemoveReviewConfirmationDialogPresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    /**
     * Opens the same activity as UnpauseSubscription; only the boolean key differs, RENEW here and
     * RESUME there.
     */
    data object RenewSubscription : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.account.UpdateSubscriptionActivity",
        arguments = Bundle().apply {
            putBoolean(DialogArgument.RENEW_SUBSCRIPTION_CLEAN_NAV.value, true)
        }
    )

    /**
     * Hand-launched with no data.
     */
    data object ReportIssue : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
        arguments = null,
    )

    /**
     * Only the doc id, under ReaderEventKey.DOC_ID.
     */
    data class RestartPreviewDialog(val docId: Int) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.audio.AudioRestartPreviewDialogPresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    /**
     * The position and source are read only from these properties.
     */
    data class RestorePosition(val position: Int, val source: ReaderEventType) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
        arguments = null
    )

    /**
     * A null docId leaves the DOC_ID key out, so the form must handle the key being missing.
     */
    data class ReviewDocumentForm(val docId: Int?) : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.document.ReviewDocumentFormActivity",
        arguments = Bundle().apply {
            docId?.let { putInt(ReaderEventKey.DOC_ID.value, it) }
        }
    )

    /**
     * Uses the qualified NavigationAction.DismissibleMessage because of the nested class of that
     * name. docType is written as its value and source as its name.
     */
    data class SaveDocumentPrompt(
        val docId: Int,
        val docType: ContentType,
        val source: ReaderType
    ) : IntentNavDestination(
        category = NavigationAction.DismissibleMessage,
        className = "com.solvirel.presentationia.messages.SaveDocumentPromptMessagePresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
            putString(ReaderEventKey.DOCUMENT_TYPE.value, docType.value)
            putString(ReaderEventKey.SAVE_PROMPT_SOURCE.value, source.name)
        }
    )

    /**
     * Only the doc id, under ReaderEventKey.DOC_ID.
     */
    data class SaveReminderDialog(val docId: Int) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.reader.SaveReminderDialogPresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    /**
     * Marked cancelable but not draggable; the keys are literal strings.
     */
    data class SavedCarouselPopupDrawer(val documentId: Int, val isDirectReading: Boolean) : IntentNavDestination(
        category = NavigationAction.ModalDialogDrawer,
        className = "com.solvirel.presentation.crosslink.SavedCarouselPopupDrawerFragment",
        arguments = Bundle().apply {
            putInt("document_id", documentId)
            putBoolean("is_direct_reading", isDirectReading)
            putBoolean("is_cancelable", true)
            putBoolean("is_draggable", false)
        }
    )

    /**
     * The LibraryTab parameter is the app.model type and is stored as a Serializable, while the
     * menu key uses TabDestination.LibraryTab's name. navBundle can overwrite "tab" but not
     * SELECTED_MENU, which is written last.
     */
    data class SavedTab(val tab: LibraryTab, val navBundle: Bundle?) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.library.LibraryFragmentPager",
        arguments = Bundle().apply {
            putSerializable("tab", tab)
            navBundle?.let { putAll(it) }
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.LibraryTab.name)
        }
    )

    /**
     * Writes the same five literal keys as AuthenticatedWebpage and stores the update page under
     * "page_url".
     */
    data class SolvirelUpdatePaymentNew(
        val authUrl: String,
        val authPostData: String,
        val updatePaymentUrl: String,
        val authUserName: String?,
        val authPassword: String?
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(),
        className = "com.solvirel.presentation.account.UpdatePaymentWebViewFragment",
        arguments = Bundle().apply {
            putString("auth_url", authUrl)
            putString("auth_post_data", authPostData)
            putString("page_url", updatePaymentUrl)
            putString("auth_username", authUserName)
            putString("auth_password", authPassword)
        }
    )

    /**
     * Starts the search activity with CLEAR_TOP and SINGLE_TOP and marks the browse tab as the
     * selected menu. A null tab name is stored as a null value.
     */
    data class SearchResultsTab(val tabName: String?) : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.search.SearchActivity",
        arguments = Bundle().apply {
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.name)
            putString("selected_search_results_tab", tabName)
        },
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    )

    /**
     * Same ordering as Discover: navBundle goes in first and the browse-tab menu key last, so the
     * caller cannot change it.
     */
    data class SearchTabOld(val navBundle: Bundle? = null) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.discover_modules.SearchModulesFragmentOld",
        arguments = Bundle().apply {
            navBundle?.let { putAll(it) }
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.name)
        }
    )

    /**
     * Writes the same two keys as SearchResultsTab but is added as a fragment and has no flags.
     */
    data class SearchWebViewResults(val tabName: String?) : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.search.SearchWebViewFragment",
        arguments = Bundle().apply {
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.name)
            putString("selected_search_results_tab", tabName)
        }
    )

    /**
     * The series title goes under the literal "title" key.
     */
    data class Series(val seriesCollectionId: Int, val seriesTitle: String) : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.modules.SeriesListFragment",
        arguments = Bundle().apply {
            putInt("series_collection_id", seriesCollectionId)
            putString("title", seriesTitle)
        }
    )

    /**
     * These are plain objects rather than data objects, so their toString is the default
     * class-and-hash form instead of the bare name.
     */
    object ManageFilesViewInfo : IntentNavDestination(NavigationAction.ActivityBack)

    object SubscriptionManagement : IntentNavDestination(NavigationAction.ActivityBack)

    object SubscriptionPage : IntentNavDestination(NavigationAction.ActivityBack)

    data object SettingsAudiobookPreferences : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsAudiobookFragment"
    )

    /**
     * The Intent is created once, when the object is first accessed, and the same instance is
     * returned on every use.
     */
    data object SettingsBatteryRestriction : IntentNavDestination(
        NavigationAction.Intent2,
        intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
            /**
             * The package name is read when this object is first accessed, not at app start, so
             * SolvirelApp.getInstance() must already be available then.
             */
            data = Uri.parse("package:" + SolvirelApp.getInstance().packageName)
        }
    )

    /**
     * The action is given as a literal string; no data or extras are added.
     */
    data object SettingsBatterySaver : IntentNavDestination(
        NavigationAction.Intent2,
        intent = Intent("android.settings.BATTERY_SAVER_SETTINGS")
    )

    /**
     * Hand-launched with no data.
     */
    data object SettingsDataViewer : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    /**
     * Starts an activity with no arguments.
     */
    data object SettingsPelveTor : IntentNavDestination(
        NavigationAction.Activity2,
        className = "com.solvirel.app.features.PelveTorCategoryListActivity"
    )

    /**
     * Same pattern as SettingsBatterySaver, with the storage settings action.
     */
    data object SettingsDeviceStorage : IntentNavDestination(
        NavigationAction.Intent2,
        intent = Intent("android.settings.INTERNAL_STORAGE_SETTINGS")
    )

    data object SettingsDownload : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsManageDownloadsFragment"
    )

    /**
     * Request code 37 is carried in reqCode, even though the launch type is FragmentReplace. The
     * contact-us flag is false.
     */
    data object SettingsFAQSupport : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.HelpCenterFragment",
        bundle = Bundle().apply {
            putBoolean("ARG_CONTACT_US", false)
        },
        requestCode = 37
    )

    /**
     * Replaces the fragment with no arguments.
     */
    data object SettingsFeatureFlags : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.RemoteFeatureFlagFragment"
    )

    data object SettingsKnowledgeBase : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    /**
     * Dialog presenter with no arguments.
     */
    data object SettingsLanguage : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.settings.LanguagePreferencesDialogPresenter"
    )

    /**
     * The in-app notification settings fragment, an alternative to the system screen used by
     * SettingsNotificationsOreo.
     */
    data object SettingsNotificationsLollipop : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsNotificationsFragment"
    )

    @TargetApi(26)
    data object SettingsNotificationsOreo : IntentNavDestination(
        NavigationAction.ActionIntent,
        Settings.ACTION_APP_NOTIFICATION_SETTINGS,
        bundle = Bundle().apply {
            // The system notification settings screen reads the package from EXTRA_APP_PACKAGE to
            // know which app's settings to show.
            putString(Settings.EXTRA_APP_PACKAGE, SolvirelApp.getInstance().packageName)
        }
    )

    /**
     * Shown as a DialogFragment rather than through a Solvirel dialog presenter.
     */
    data object SettingsOSSLicenses : IntentNavDestination(
        NavigationAction.DialogFragment,
        "com.solvirel.app.ui.fragments.LicenseInfoDialogFragment"
    )

    /**
     * Replaces the fragment with no arguments.
     */
    data object SettingsPrivacy : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.app.account.SettingsPrivacyFragment"
    )

    /**
     * Dialog presenter with no arguments.
     */
    data object SettingsQAServer : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.settings.QAServerDialogPresenter"
    )

    /**
     * Starts an activity with no arguments.
     */
    data object SettingsSecretConfig : IntentNavDestination(
        NavigationAction.Activity2,
        className = "com.solvirel.app.configuration.ConfigurationActivity"
    )

    /**
     * Same ordering as Discover. The caller's bundle goes in first, and AccountTab is always the
     * selected menu.
     */
    data class SettingsTopLevel(private val navBundle: Bundle? = null) : IntentNavDestination(
        NavigationAction.GlobalMenuSubarea,
        "com.solvirel.presentation.settings.fragment.SettingsTopFragment",
        bundle = Bundle().apply {
            navBundle?.let { bundle -> putAll(bundle) }
            putString(
                MenuTabKey.SELECTED_MENU.value,
                TabDestination.AccountTab.name
            )
        }
    )

    /**
     * Every value goes under a QuoteKey key. isQuoteTruncated is passed as given and is not worked
     * out here.
     */
    data class ShareQuote(
        private val selectedText: String,
        private val docId: Int,
        private val isQuoteTruncated: Boolean,
        private val docTitle: String,
        private val docAuthor: String
    ) : IntentNavDestination(
        NavigationAction.Activity2,
        className = "com.solvirel.app.ui.ShareQuoteActivity",
        bundle = Bundle().apply {
            putString(QuoteKey.SELECTED_TEXT.value, selectedText)
            putInt(QuoteKey.DOC_ID.value, docId)
            putBoolean(QuoteKey.IS_QUOTE_TRUNCATED.value, isQuoteTruncated)
            putString(QuoteKey.DOC_TITLE.value, docTitle)
            putString(QuoteKey.DOC_AUTHOR.value, docAuthor)
        }
    )

    /**
     * The caller supplies the Intent. Intent does not override equals, so two ShareSheet values
     * are equal only when they hold the same Intent object.
     */
    data class ShareSheet(override val intent: Intent) : IntentNavDestination(
        NavigationAction.Intent2
    )

    /**
     * Uses FragmentReplace even though HideContributorListDrawer is hand-launched. The ids go in
     * as an IntArray and the role as a Serializable.
     */
    data class ShowContributorListDrawer(
        private val contributorIds: List<Int>,
        private val contributionType: ContributorRole
    ) : IntentNavDestination(
        NavigationAction.FragmentReplace,
        "com.solvirel.presentation.bookpage.ContributorListFragment",
        bundle = Bundle().apply {
            putIntArray("contributor_list", contributorIds.toIntArray())
            putSerializable("contribution_type", contributionType)
        }
    )

    /**
     * The document title is stored under PUBLICATION_NAME. The source goes in as its value and the
     * followed item type as its name.
     */
    data class UnfollowConfirmationDialog(
        private val docId: Int,
        private val docTitle: String,
        private val unfollowSource: ViewSource,
        private val type: ProductType,
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.following.UnfollowConfirmationDialogPresenter",
        arguments = Bundle().apply {
            putInt(AnalyticsParam.DOCUMENT_ID.value, docId)
            putString(AnalyticsParam.PUBLICATION_NAME.value, docTitle)
            putString(AnalyticsParam.SOURCE.value, unfollowSource.value)
            putString(AnalyticsParam.FOLLOWED_ITEM_TYPE.value, type.name)
        },
    )

    /**
     * The view state lives only in this property and is not serialized into a bundle.
     */
    data class ShowManageSubscription(val viewState: ManageSubscriptionState.ManageSubscriptionViewState) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
    )

    // Source page and unlock actions are passed as JSON strings.
    data class UnlockConfirmationDialog(
        private val docId: Int,
        private val sourcePage: SourcePage?,
        private val unlockActions: List<UnlockAction>,
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.reader.UnlockConfirmationDialogPresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
            // A null sourcePage leaves the UNLOCK_SOURCE key out entirely.
            sourcePage?.let {
                putSerializable(
                    ReaderEventKey.UNLOCK_SOURCE.value,
                    Json.encodeToString(it),
                )
            }
            // Always written. An empty unlockActions list becomes the JSON string "[]", not a
            // missing key.
            putSerializable(
                ReaderEventKey.UNLOCK_ACTION.value,
                Json.encodeToString(unlockActions),
            )
        },
    )

    /**
     * Carries a title resource and an exit animation but no target class or view id.
     */
    data object ShowMiniPlayerV3 : IntentNavDestination(
        category = NavigationAction.SubviewVisible,
        className = null,
        titleRes = ResourceIds.miniPlayerTitle,
        exitAnimation = AnimationIds.miniPlayerExit,
    )

    /**
     * Only the FAQ flag, under SHOULD_GO_TO_FAQ.
     */
    data class UpdatePaymentDialog(private val shouldGoToFaq: Boolean) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.account.UpdatePaymentDialogPresenter",
        arguments = Bundle().apply {
            putBoolean(DialogArgument.SHOULD_GO_TO_FAQ.value, shouldGoToFaq)
        },
    )

    /**
     * Dialog presenter with no arguments.
     */
    data object SubscriptionPurchaseConfirmationDialog : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.account.SubscriptionPurchaseConfirmationDialogPresenter",
    )

    /**
     * Uses SingleFragmentActivity with no toolbar and no home button. Back navigation is blocked,
     * and the activity finishes when navigating home.
     */
    data object SubscriberOnboarding : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity(
            singleFragmentActivityCanHaveToolbar = false,
            singleFragmentActivityHasHomeButtonIfExists = false,
            singleFragmentActivityDisallowBackNavigation = true,
            singleFragmentActivityFinishOnHomeNavigation = true,
        ),
        className = "com.solvirel.presentation.account.onboarding.SubscriberOnboardingFragment",
    )

    /**
     * Uses SingleFragmentActivity with its defaults. The content key is passed as its value string
     * under "content_key".
     */
    data class UserDocumentList(
        private val title: String,
        private val userId: Int,
        private val contentKey: ContentKey,
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity(),
        className = "com.solvirel.presentation.modules.UserDocumentListFragment",
        arguments = Bundle().apply {
            putString("title", title)
            putInt("user_id", userId)
            putString("content_key", contentKey.value)
        },
    )

    /**
     * No class name; the URL under WEBPAGE_URL decides what opens.
     */
    data class Webpage(private val url: String) : IntentNavDestination(
        category = NavigationAction.Webpage,
        className = null,
        arguments = Bundle().apply {
            putString(DialogArgument.WEBPAGE_URL.value, url)
        },
    )

    /**
     * Same as Webpage but with a fixed URL string in the bundle.
     */
    data object TermsAndConditions : IntentNavDestination(
        category = NavigationAction.Webpage,
        className = null,
        arguments = Bundle().apply {
            putString(
                DialogArgument.WEBPAGE_URL.value,
                "https://support.example/hc/articles/210129326",
            )
        },
    )

    /**
     * Same ordering as Discover. The explicit null check behaves the same as the ?.let used
     * elsewhere.
     */
    data class TopChartsTab(private val navBundle: Bundle? = null) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.discover_modules.top_charts.TopChartsFragment",
        arguments = Bundle().apply {
            if (navBundle != null) {
                putAll(navBundle)
            }
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.TopChartsTab.name)
        },
    )

    /**
     * Same activity as RenewSubscription, but with the RESUME flag set instead.
     */
    data object UnpauseSubscription : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.account.UpdateSubscriptionActivity",
        arguments = Bundle().apply {
            putBoolean(DialogArgument.RESUME_SUBSCRIPTION_CLEAN_NAV.value, true)
        },
    )

    /**
     * Added as a view with no arguments; ShowPodcastFollowTooltip follows the same pattern.
     */
    data object ShowEvreLiaTooltip : IntentNavDestination(
        category = NavigationAction.AddView,
        className = "com.solvirel.presentation.follow.EvreLiaTooltip",
    )

    data object ShowPodcastFollowTooltip : IntentNavDestination(
        category = NavigationAction.AddView,
        className = "com.solvirel.presentation.follow.PodcastFollowTooltip",
    )

    /**
     * Hand-launched with no data.
     */
    data object UpdateAppDialog : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
    )

    /**
     * The user id is read only from this property.
     */
    data class UserProfile(val userId: Int) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
    )

    /**
     * The Compose variant below differs only in the fragment class.
     */
    data object TableOfContents : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.TableOfContentsFragment",
    )

    data object TableOfContentsCompose : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.TableOfContentsComposeFragment",
    )
}
