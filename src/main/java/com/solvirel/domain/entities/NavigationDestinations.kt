/*
 * Defines the closed set of navigation targets as a Serializable sealed hierarchy: targets with
 * arguments are data classes, targets without arguments are data objects, and moves inside an open
 * epub form a nested sealed family. Because the hierarchy is sealed, a when over it with no else
 * branch must list every case, so adding a destination stops such a when from compiling until it
 * handles the new one. Every subclass here calls the parent constructor with no arguments, so each
 * keeps Dependency.None and isComplexDestination returns false for all of them, and none overrides
 * isNavigable.
 */
package com.solvirel.domain.entities

import app.discovery.events.ManageSubscriptionState
import app.document.state.UnlockDocumentContract.SourcePage
import app.document.state.UnlockDocumentContract.UnlockAction
import app.model.AuthFlow
import app.model.BookMenuAction
import app.model.Brand
import app.model.BuildFlavor
import app.model.CarouselType
import app.model.ChapterLength
import app.model.ClickSource
import app.model.ConnectivityWarningType
import app.model.ContentType
import app.model.ContributorRole
import app.model.DocumentLockReason
import app.model.DocumentUnlockIneligibleReason
import app.model.ExternalDependantObject
import app.model.FeedSection
import app.model.LibraryFilterGroup
import app.model.LibraryTab
import app.model.ModuleType
import app.model.PageName
import app.model.PaywallTrigger
import app.model.ProductType
import app.model.ReaderEventType
import app.model.ReaderType
import app.model.Referrer
import app.model.ReferrerSource
import app.model.ScreenName
import app.model.TabDestination
import app.model.UiMessage
import app.model.ViewSource
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey
import java.io.Serializable
import app.model.DocumentFormat

/**
 * Every place the app can be sent to. A navigation controller hands each one to the guard that
 * accepts it; a destination that only some brands can show says so in its dependency.
 */
sealed class NavigationDestinations(
    val dependency: Dependency = Dependency.None,
) : Serializable {

    /** Only navigable destinations reach the observers of the navigation state. */
    open fun isNavigable(): Boolean = true

    /** A brand-dependent destination needs the brand check, so it is not a simple one. */
    fun isComplexDestination(): Boolean = dependency is Dependency.BrandDependent

    /**
     * DocumentsApp and PremiumApp have the same four properties, but data class equality also
     * compares the class, so a DocumentsApp never equals a PremiumApp built from the same values.
     */
    data class DocumentsApp(
        val buildFlavor: BuildFlavor,
        val appName: String,
        val brand: Brand,
        val referrer: Referrer,
    ) : NavigationDestinations()

    data class PremiumApp(
        val buildFlavor: BuildFlavor,
        val appName: String,
        val brand: Brand,
        val referrer: Referrer,
    ) : NavigationDestinations()

    /**
     * AppStore carries fallbackBrand next to brand; both are required and nothing here checks that
     * they differ.
     */
    data class AppStore(
        val brand: Brand,
        val appName: String,
        val fallbackBrand: Brand,
        val referrer: Referrer,
    ) : NavigationDestinations()

    /**
     * Both properties default to null, so Home() with no arguments is a valid destination; the
     * same holds for TopLevelSettings, TopCharts, SearchOld and Discover, whose only property is a
     * nullable externalObject.
     */
    data class Home(
        val tabDestination: TabDestination? = null,
        val externalObject: ExternalDependantObject? = null,
    ) : NavigationDestinations()

    data class TopLevelSettings(val externalObject: ExternalDependantObject? = null) : NavigationDestinations()

    /**
     * Saved() with no arguments opens on LibraryTab.TITLES with no externalObject.
     */
    data class Saved(
        val externalObject: ExternalDependantObject? = null,
        val libraryTab: LibraryTab = LibraryTab.TITLES,
    ) : NavigationDestinations()

    data class TopCharts(val externalObject: ExternalDependantObject? = null) : NavigationDestinations()

    data class SearchOld(val externalObject: ExternalDependantObject? = null) : NavigationDestinations()

    data class Discover(val externalObject: ExternalDependantObject? = null) : NavigationDestinations()

    /**
     * position is -1 unless the caller passes one; referrer is a plain String here, while the app
     * and store destinations above take a Referrer object.
     */
    data class BookPage(
        val docId: Int,
        val isDirectReading: Boolean,
        val isFromReader: Boolean,
        val referrer: String,
        val position: Int = -1,
    ) : NavigationDestinations()

    data class InterestPage(
        val interestId: Int,
        val contentType: LibraryFilterGroup? = null,
    ) : NavigationDestinations()

    data class Collection(
        val collectionId: Int,
        val isCurated: Boolean,
        val referrer: String,
    ) : NavigationDestinations()

    data class Series(val seriesCollectionId: Int, val seriesTitle: String) : NavigationDestinations()

    data class UserProfile(val userId: Int) : NavigationDestinations()

    data class AllEpisodesPage(val podcastSeriesId: Int) : NavigationDestinations()

    data class ShareQuote(
        val selectedText: String,
        val offset: Int,
        val isQuoteTruncated: Boolean,
        val quoteSource: String,
        val quoteUrl: String,
    ) : NavigationDestinations()

    /** A share sheet: the uri, when set, is sent as a stream with its own mime type. */
    data class Share(
        val chooserTitle: String?,
        val text: String?,
        val subject: String?,
        val uri: String? = null,
        val mimeType: String = "text/plain",
        val extras: Map<String, String> = emptyMap(),
    ) : NavigationDestinations()

    /**
     * ArmadilloPlayer needs a non-null startOffset and takes flags, default 0, while AudioPlayer3
     * below accepts a null startOffset; they are separate destinations with different argument
     * rules.
     */
    data class ArmadilloPlayer(
        val docId: Int,
        val referrer: String,
        val isAutoPlay: Boolean,
        val startOffset: Int,
        val flags: Int = 0,
    ) : NavigationDestinations()

    data class GarteVoAudioplayer(val docId: Int) : NavigationDestinations()

    data class AudioPlayer3(
        val docId: Int,
        val referrer: String,
        val startOffset: Int?,
        val isAutoPlay: Boolean,
    ) : NavigationDestinations()

    /**
     * AudioErrorModal, AudioBatteryErrorModal and AudioCellDataWarningModal all carry docId,
     * referrer and a nullable offset; only the error modal adds isRetryable, and only the battery
     * modal adds errorType.
     */
    data class AudioErrorModal(
        val docId: Int,
        val referrer: String,
        val offset: Int?,
        val isRetryable: Boolean,
    ) : NavigationDestinations()

    data class AudioBatteryErrorModal(
        val errorType: ConnectivityWarningType,
        val docId: Int,
        val referrer: String,
        val offset: Int?,
    ) : NavigationDestinations()

    data class AudioCellDataWarningModal(
        val docId: Int,
        val referrer: String,
        val offset: Int?,
    ) : NavigationDestinations()

    /**
     * Only userIdToBlock has a default; paywallTrigger, docId and offerSubscription are nullable
     * but must still be passed, even as null, at each call site.
     */
    data class AccountFlow(
        val screenName: ScreenName,
        val paywallTrigger: PaywallTrigger?,
        val authFlow: AuthFlow,
        val docId: Int?,
        val offerSubscription: Boolean?,
        val userIdToBlock: Int? = null,
    ) : NavigationDestinations()

    data class AccountFlowModal(val screenName: ScreenName, val referringDocId: Int) : NavigationDestinations()

    /**
     * isCancelable has no default, so each call site chooses it; removing the spinner is a
     * separate destination, HideLoadingSpinner.
     */
    data class LoadingSpinner(val body: String, val isCancelable: Boolean) : NavigationDestinations()

    /** A plain dialog; buttonType says where its button leads once it is closed. */
    data class AlertDialog(
        val title: String? = null,
        val message: String? = null,
        val button: String? = null,
        val buttonType: ButtonType = ButtonType.NONE,
    ) : NavigationDestinations() {
        enum class ButtonType { NONE, BACK_IN_HISTORY, BACK_UP_SITE_MAP }
    }

    data class ShowManageSubscription(val viewState: ManageSubscriptionState.ManageSubscriptionViewState) : NavigationDestinations()

    data class ShowContributorList(val contributorIds: List<Int>, val role: ContributorRole) : NavigationDestinations()

    data class FAQArticle(val articleId: Long, val isFromSearch: Boolean) : NavigationDestinations()

    data class EpubReader(val docId: Int) : NavigationDestinations()

    /** A place inside the open epub; source tells which reader event asked for it. */
    sealed class EpubDocPage(open val source: ReaderEventType) : NavigationDestinations() {
        /**
         * Each page subclass redeclares source as its own constructor property, which makes source
         * part of that data class's equals, hashCode, toString and copy: NextPage(a) and
         * NextPage(b) are unequal when a differs from b.
         */
        data class NextPage(override val source: ReaderEventType) : EpubDocPage(source)

        data class PreviousPage(override val source: ReaderEventType) : EpubDocPage(source)

        /**
         * PageBlock pairs a block index with isExpanded; ReferencePage, CharacterOffset, Chapter
         * and RestoreHistoryPosition each hold one Int, so the subclass, not the number, tells
         * which kind of position it is: Chapter(3, s) and ReferencePage(3, s) are unequal.
         */
        data class PageBlock(
            val block: Int,
            val isExpanded: Boolean,
            override val source: ReaderEventType,
        ) : EpubDocPage(source)

        data class ReferencePage(val pageNum: Int, override val source: ReaderEventType) : EpubDocPage(source)

        data class CharacterOffset(val offset: Int, override val source: ReaderEventType) : EpubDocPage(source)

        data class Chapter(val chapterIndex: Int, override val source: ReaderEventType) : EpubDocPage(source)

        data class RestoreHistoryPosition(val position: Int, override val source: ReaderEventType) : EpubDocPage(source)
    }

    data class DocumentImagePage(
        val url: String,
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    ) : NavigationDestinations()

    data class WebPage(val url: String) : NavigationDestinations()

    data class SolvirelUpdatePayment(
        val authUrl: String,
        val planId: String,
        val updatePaymentUrl: String,
        val planName: String?,
        val paymentTitle: String?,
    ) : NavigationDestinations()

    /**
     * Like SolvirelUpdatePayment above, this destination carries an authUrl beside the page to
     * show; here referrerUrl is required while redirectUrl and callbackUrl may be null.
     */
    data class AuthenticatedWebpage(
        val authUrl: String,
        val webpageUrl: String,
        val referrerUrl: String,
        val redirectUrl: String?,
        val callbackUrl: String?,
    ) : NavigationDestinations()

    data class EpubSearch(val searchQuery: String?) : NavigationDestinations()

    /** The reasons keep the order of the out-of-storage dialog's messages: it reads the ordinal. */
    data class OutOfStoragePage(val action: Reason, val docId: Int) : NavigationDestinations() {
        /**
         * Since the ordinal is read, DOWNLOAD_DICTIONARY is 2; inserting a reason before it would
         * shift it to 3 and pick another message, so new reasons belong at the end.
         */
        enum class Reason { OPEN_DOCUMENT, DOWNLOAD_DOCUMENT, DOWNLOAD_DICTIONARY }
    }

    data class SaveReminderDialog(val docId: Int) : NavigationDestinations()

    data class AudioPlayerExitDialog(val docId: Int, val referrer: String) : NavigationDestinations()

    data class RemoveDownloadConfirmationDialog(val docId: Int) : NavigationDestinations()

    /**
     * docId is nullable here, unlike the confirmation dialogs around it, so the form can be built
     * without a document.
     */
    data class ReviewDocumentForm(val docId: Int?) : NavigationDestinations()

    data class RemoveReviewConfirmationDialog(val docId: Int) : NavigationDestinations()

    /**
     * source, moduleType and canSubmitFeedback must be given, while pageViewId and analyticsId may
     * be null.
     */
    data class QuickViewDrawer(
        val docId: Int,
        val source: FeedSection,
        val moduleType: ModuleType,
        val canSubmitFeedback: Boolean,
        val pageViewId: String?,
        val analyticsId: String?,
    ) : NavigationDestinations()

    data class LatestPublicationIssues(val publicationId: Int) : NavigationDestinations()

    data class PublisherPage(val publicationId: Int, val publicationTitle: String) : NavigationDestinations()

    data class ObnoRenWithArticlesList(val title: String?, val docId: Int) : NavigationDestinations()

    /**
     * appIntroState is a raw Int; no enum here limits its values.
     */
    data class AppIntroPage(
        val appIntroState: Int,
        val docId: Int?,
        val saveDocument: Boolean,
    ) : NavigationDestinations()

    data class RemoveFromLibraryConfirmationDialog(
        val docId: Int,
        val saveLibrarySource: PageName,
        val pageVariant: String?,
    ) : NavigationDestinations()

    /**
     * Takes a list, so one dialog covers several documents; the type also accepts an empty list.
     */
    data class BulkRemoveFromFollowingConfirmationDialog(val docIds: List<Int>) : NavigationDestinations()

    /**
     * documentAvailableDateSeconds is an Int count of seconds, carried together with the format
     * and the lock reason.
     */
    data class ProgressOutOfBoundsDialog(
        val docId: Int,
        val docTitle: String,
        val documentFormat: DocumentFormat,
        val lockReason: DocumentLockReason,
        val documentAvailableDateSeconds: Int,
    ) : NavigationDestinations()

    data class RestartPreviewDialog(val docId: Int) : NavigationDestinations()

    data class UnfollowConfirmationDialog(
        val docId: Int,
        val title: String,
        val viewSource: ViewSource,
        val productType: ProductType,
    ) : NavigationDestinations()

    /**
     * count is stored as given and is not derived from docIds, so the two are set independently by
     * the caller.
     */
    data class DeleteRecentConfirmationDialog(val docIds: List<Int>, val count: Int) : NavigationDestinations()

    data class BlockUserConfirmDialog(val userIdToBlock: Int) : NavigationDestinations()

    /**
     * Only type is required; EphemeralMessage(type) leaves messageArgs and duration null.
     */
    data class EphemeralMessage(
        val type: UiMessage,
        val messageArgs: List<String>? = null,
        val duration: ChapterLength? = null,
    ) : NavigationDestinations()

    data class PrivacyPolicyNotification(val clickSource: ClickSource) : NavigationDestinations()

    data class DocumentList(
        val title: String?,
        val docIds: List<Int>,
        val referrer: ReferrerSource,
    ) : NavigationDestinations()

    data class EditorialList(
        val title: String?,
        val subtitle: String?,
        val docIds: List<Int>,
        val referrer: ReferrerSource,
    ) : NavigationDestinations()

    /**
     * contentKey is the ContentKey nested in ObdeVioModuleEntity's header types, imported at the
     * top of the file.
     */
    data class UserDocumentList(
        val title: String,
        val userId: Int,
        val contentKey: ContentKey,
    ) : NavigationDestinations()

    data class AddDocumentsToUserCollection(val docIds: List<Int>) : NavigationDestinations()

    data class AnnotationDeletedMessage(val annotationType: Annotation2.AnnotationType2) : NavigationDestinations()

    /**
     * Every analytics field is required here, unlike QuickViewDrawer where pageViewId and
     * analyticsId are nullable; only feedback may be null.
     */
    data class MibeBexConfirmation(
        val documentId: Int,
        val feedback: BookMenuAction?,
        val pageViewId: String,
        val analyticsId: String,
        val from: CarouselType,
    ) : NavigationDestinations()

    data class SearchResultsTab(val tabName: String?) : NavigationDestinations()

    data class SearchWebViewResults(val tabName: String?) : NavigationDestinations()

    /**
     * downloadSize is already a String, so any formatting of the size happens before the
     * destination is built.
     */
    data class AudiobookMigrationNotification(val downloadSize: String, val docIds: List<Int>) : NavigationDestinations()

    /**
     * Wraps another destination; being a NavigationDestinations itself, it is serialized along
     * with the dialog, and data class equality compares the wrapped value.
     */
    data class NavigationErrorCrossLinkDialog(val remoteDestination: NavigationDestinations) : NavigationDestinations()

    data class SaveDocumentPrompt(
        val docId: Int,
        val contentType: ContentType,
        val readerType: ReaderType,
    ) : NavigationDestinations()

    data class CrosslinkPopupDrawer(val docId: Int, val showAfterSave: Boolean) : NavigationDestinations()

    /**
     * sourcePage may be null and unlockActions may be empty; both types come from
     * UnlockDocumentContract.
     */
    data class UnlockConfirmationDialog(
        val docId: Int,
        val sourcePage: SourcePage?,
        val unlockActions: List<UnlockAction>,
    ) : NavigationDestinations()

    data class InterestListPage(val title: String) : NavigationDestinations()

    data class ExplorePage(val themaId: Int, val themeName: String) : NavigationDestinations()

    data class UpdatePaymentModal(val shouldGoToFaq: Boolean) : NavigationDestinations()

    /** Closes the current screen, handing resultCode back to the one below. */
    data class ReturnBackUpSiteMap(val resultCode: Int? = null) : NavigationDestinations()

    data class DocumentUnlockErrorDialog(val reason: DocumentUnlockIneligibleReason) : NavigationDestinations()

    /**
     * Destinations without arguments are data objects: their generated equals checks only the
     * type, so an instance recreated by deserialization still equals the object, and toString
     * prints the plain name.
     */
    data object ReturnBackInHistory : NavigationDestinations()
    data object RestartApplication : NavigationDestinations()
    data object Account : NavigationDestinations()
    data object AudiobookPreferences : NavigationDestinations()
    data object CurrentQaServer : NavigationDestinations()
    data object DataViewer : NavigationDestinations()
    data object JalmeZaSettings : NavigationDestinations()
    data object DownloadSettings : NavigationDestinations()
    data object FaqSupport : NavigationDestinations()
    data object KnowledgeBase : NavigationDestinations()
    data object LanguagePreferences : NavigationDestinations()
    data object NotificationsSettings : NavigationDestinations()
    data object OpenSourceLicenses : NavigationDestinations()
    data object PrivacySettings : NavigationDestinations()
    data object RemoteFeatureFlagSettings : NavigationDestinations()
    data object SecretSettings : NavigationDestinations()
    data object DeviceStorageSettings : NavigationDestinations()
    data object SettingsBatterySaver : NavigationDestinations()
    data object SettingsBatteryRestriction : NavigationDestinations()
    data object ChatSupport : NavigationDestinations()
    data object PromoDrawer : NavigationDestinations()
    data object UpdateApp : NavigationDestinations()
    data object FreeConvertSuccessDialog : NavigationDestinations()
    data object NotificationCenter : NavigationDestinations()
    data object ShowEvreLiaTooltip : NavigationDestinations()
    data object ShowPodcastFollowTooltip : NavigationDestinations()
    data object LatestFollowingPage : NavigationDestinations()
    data object LibraryFollowing : NavigationDestinations()
    data object ShowAiAssistantTooltip : NavigationDestinations()
    data object HideAiAssistantTooltip : NavigationDestinations()
    data object AiAssistant : NavigationDestinations()
    data object TableOfContents : NavigationDestinations()
    data object TableOfContentsCompose : NavigationDestinations()
    data object NotesBookmarks : NavigationDestinations()
    data object NotesBookmarksCompose : NavigationDestinations()
    data object NoteCreation : NavigationDestinations()
    data object NoteDeletionWarning : NavigationDestinations()
    data object GarteVoEpub : NavigationDestinations()
    data object EndOfPreviewOld : NavigationDestinations()
    data object EndOfPreviewEpub : NavigationDestinations()
    data object EndOfPreviewAudioplayer : NavigationDestinations()
    data object ReaderLoadingFailureDialog : NavigationDestinations()
    data object DictionaryPage : NavigationDestinations()
    data object HideLoadingSpinner : NavigationDestinations()
    data object RenewSubscription : NavigationDestinations()
    data object UnpauseSubscription : NavigationDestinations()
    data object DiscardReviewConfirmationDialog : NavigationDestinations()
    data object HideQuickViewDrawer : NavigationDestinations()
    data object LogoutConfirmationDialog : NavigationDestinations()
    data object PrivacyPolicyNotificationOptInError : NavigationDestinations()
    data object DeleteAccount : NavigationDestinations()
    data object CloseGenericDrawer : NavigationDestinations()
    data object MibeBexMenuPromo : NavigationDestinations()
    data object ReportIssue : NavigationDestinations()
    data object SubscriptionPurchaseConfirmationDialog : NavigationDestinations()
    data object SubscriberOnboarding : NavigationDestinations()
    /**
     * Showing and hiding the mini player are two separate objects rather than one destination with
     * a flag; HideQuickViewDrawer, HideManageSubscription, HideContributorList and
     * HideLoadingSpinner follow the same split against the data classes declared above them.
     */
    data object ShowAudioMiniPlayerV3 : NavigationDestinations()
    data object HideAudioMiniPlayerV3 : NavigationDestinations()
    data object AudioOptionsMenu : NavigationDestinations()
    data object AudioPlaybackSpeedMenu : NavigationDestinations()
    data object AudioSleepTimerMenu : NavigationDestinations()
    data object AudioSkipIntervalMenu : NavigationDestinations()
    data object AutoplaySettingsSheet : NavigationDestinations()
    data object DeepLink : NavigationDestinations()
    data object HideManageSubscription : NavigationDestinations()
    data object HideContributorList : NavigationDestinations()
    data object TermsAndConditions : NavigationDestinations()
    data object DismissibleMessage : NavigationDestinations()
}
