/*
 * Translates navigation requests between the domain NavigationDestinations types and the
 * IntentNavDestination types, in both directions. toIntentDestination turns a destination instance
 * into an intent destination and copies its arguments. mapType turns an IntentNavDestination class
 * back into the domain class. Destinations that carry arguments get explicit branches.
 * Argument-free ones are paired once in classMap, which is built at construction and is the
 * fallback for both directions. Share requests take their own path through createShareIntent,
 * which builds a system chooser intent with a broadcast callback and needs the Application held by
 * the mapper.
 */
package app.navigation

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.util.collections.ReadOnlyBiMap
import com.solvirel.app.share.ShareBroadcastReceiver
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass
import ui.navigation.NavDestinationMapper

/**
 * Uses the Application in three places: its content resolver reads a shared uri's type, it is the
 * context for the share receiver intent and PendingIntent, and its resources are passed to the
 * AppStore destination. classMap is built from a literal of instance pairs; mapKeys and mapValues
 * then replace each instance with its runtime class, so lookups go by exact class. If two keys had
 * the same class, mapKeys would keep the later entry. Both mapping methods read this one map, so a
 * pair added there serves both directions.
 */
class IntentNavDestinationMapper(private val application: Application) : NavDestinationMapper {

    // Destinations without arguments, mapped by class in both directions
    private val classMap: ReadOnlyBiMap<KClass<out NavigationDestinations>, KClass<out IntentNavDestination>> =
        ReadOnlyBiMap(mapOf(

            NavigationDestinations.ReturnBackInHistory to IntentNavDestination.GlobalBackOrUp,

            NavigationDestinations.RestartApplication to IntentNavDestination.GlobalRestartApplication,

            NavigationDestinations.Account to IntentNavDestination.Account,

            NavigationDestinations.AudiobookPreferences to IntentNavDestination.SettingsAudiobookPreferences,

            NavigationDestinations.CurrentQaServer to IntentNavDestination.SettingsQAServer,

            NavigationDestinations.DataViewer to IntentNavDestination.SettingsDataViewer,

            NavigationDestinations.JalmeZaSettings to IntentNavDestination.SettingsPelveTor,

            NavigationDestinations.DownloadSettings to IntentNavDestination.SettingsDownload,

            NavigationDestinations.FaqSupport to IntentNavDestination.SettingsFAQSupport,

            NavigationDestinations.KnowledgeBase to IntentNavDestination.SettingsKnowledgeBase,

            NavigationDestinations.LanguagePreferences to IntentNavDestination.SettingsLanguage,

            NavigationDestinations.NotificationsSettings to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The SDK check runs once, while the map is built in the constructor. Each mapper
                // instance therefore holds exactly one notification settings variant. On API 26
                // and later, NotificationsSettings pairs with SettingsNotificationsOreo.
                IntentNavDestination.SettingsNotificationsOreo
            } else {
                // Below API 26 the Lollipop variant is stored instead. Only the chosen variant
                // class is among classMap's values. Mapping the other variant's class back through
                // toNavigationClass cannot reach NotificationsSettings through this pair.
                IntentNavDestination.SettingsNotificationsLollipop
            },

            NavigationDestinations.OpenSourceLicenses to IntentNavDestination.SettingsOSSLicenses,

            NavigationDestinations.PrivacySettings to IntentNavDestination.SettingsPrivacy,

            NavigationDestinations.RemoteFeatureFlagSettings to IntentNavDestination.SettingsFeatureFlags,

            NavigationDestinations.SecretSettings to IntentNavDestination.SettingsSecretConfig,

            NavigationDestinations.DeviceStorageSettings to IntentNavDestination.SettingsDeviceStorage,

            NavigationDestinations.SettingsBatterySaver to IntentNavDestination.SettingsBatterySaver,

            NavigationDestinations.SettingsBatteryRestriction to IntentNavDestination.SettingsBatteryRestriction,

            NavigationDestinations.ChatSupport to IntentNavDestination.ChatSupport,

            NavigationDestinations.PromoDrawer to IntentNavDestination.PromoDrawer,

            NavigationDestinations.UpdateApp to IntentNavDestination.UpdateAppDialog,

            NavigationDestinations.FreeConvertSuccessDialog to IntentNavDestination.ConvertFreeSuccessDialog,

            NavigationDestinations.NotificationCenter to IntentNavDestination.NotificationCenter,

            NavigationDestinations.ShowEvreLiaTooltip to IntentNavDestination.ShowEvreLiaTooltip,

            NavigationDestinations.ShowPodcastFollowTooltip to IntentNavDestination.ShowPodcastFollowTooltip,

            NavigationDestinations.LatestFollowingPage to IntentNavDestination.LatestFollowingPage,

            NavigationDestinations.LibraryFollowing to IntentNavDestination.LibraryFollowing,

            NavigationDestinations.ShowAiAssistantTooltip to IntentNavDestination.AiAssistantTooltip,

            NavigationDestinations.HideAiAssistantTooltip to IntentNavDestination.HideAiAssistantTooltip,

            NavigationDestinations.AiAssistant to IntentNavDestination.AiAssistant,

            NavigationDestinations.TableOfContents to IntentNavDestination.TableOfContents,

            NavigationDestinations.TableOfContentsCompose to IntentNavDestination.TableOfContentsCompose,

            NavigationDestinations.NotesBookmarks to IntentNavDestination.NotesBookmarks,

            NavigationDestinations.NotesBookmarksCompose to IntentNavDestination.NotesBookmarksCompose,

            NavigationDestinations.NoteCreation to IntentNavDestination.NoteCreation,

            NavigationDestinations.NoteDeletionWarning to IntentNavDestination.NoteDeletionWarning,

            NavigationDestinations.GarteVoEpub to IntentNavDestination.GarteVoEpub,

            NavigationDestinations.EndOfPreviewOld to IntentNavDestination.EndOfPreviewOld,

            NavigationDestinations.EndOfPreviewEpub to IntentNavDestination.EndOfPreviewEpub,

            NavigationDestinations.EndOfPreviewAudioplayer to IntentNavDestination.EndOfPreviewAudioplayer,

            NavigationDestinations.ReaderLoadingFailureDialog to IntentNavDestination.ReaderLoadingFailureDialog,

            NavigationDestinations.DictionaryPage to IntentNavDestination.DictionaryPage,

            NavigationDestinations.HideLoadingSpinner to IntentNavDestination.HideLoadingSpinner,

            NavigationDestinations.RenewSubscription to IntentNavDestination.RenewSubscription,

            NavigationDestinations.UnpauseSubscription to IntentNavDestination.UnpauseSubscription,

            NavigationDestinations.DiscardReviewConfirmationDialog to IntentNavDestination.DiscardReviewConfirmationDialog,

            NavigationDestinations.HideQuickViewDrawer to IntentNavDestination.HideQuickViewDrawer,

            NavigationDestinations.LogoutConfirmationDialog to IntentNavDestination.LogoutConfirmationDialog,

            NavigationDestinations.PrivacyPolicyNotificationOptInError to IntentNavDestination.PrivacyPolicyNotificationOptInError,

            NavigationDestinations.DeleteAccount to IntentNavDestination.DeleteAccount,

            NavigationDestinations.CloseGenericDrawer to IntentNavDestination.CloseGenericDrawer,

            NavigationDestinations.MibeBexMenuPromo to IntentNavDestination.MibeBexMenuDrawerPromo,

            NavigationDestinations.ReportIssue to IntentNavDestination.ReportIssue,

            NavigationDestinations.SubscriptionPurchaseConfirmationDialog to IntentNavDestination.SubscriptionPurchaseConfirmationDialog,

            NavigationDestinations.SubscriberOnboarding to IntentNavDestination.SubscriberOnboarding

        ).mapKeys { it.key::class }.mapValues { it.value::class })

    /**
     * NavDestinationMapper entry point that resolves which domain destination class an intent
     * destination class stands for, without needing an instance. The nullable result comes
     * entirely from toNavigationClass.
     */
    override fun mapType(dest: KClass<out IntentNavDestination>): KClass<out NavigationDestinations>? = toNavigationClass(dest)

    /**
     * Matches type against the branches by KClass equality, so only the exact listed class
     * matches; a subclass of a listed class does not. Any other class goes to the reverse lookup
     * in classMap. Example: IntentNavDestination.ShareSheet::class hits its branch and yields
     * NavigationDestinations.Share::class. IntentNavDestination.GlobalBackOrUp::class matches no
     * branch, so it is looked up among classMap's values, where it is paired with the class of
     * NavigationDestinations.ReturnBackInHistory.
     */
    private fun toNavigationClass(type: KClass<out IntentNavDestination>): KClass<out NavigationDestinations>? =
        when (type) {
            // Where a type also has an is-branch in toIntentDestination, the two branches pair the
            // same two types, so a round trip returns the starting class; edit both together. The
            // names on the two sides often differ, so match by the pair, not by the name.
            // DocumentsApp and PremiumApp carry build flavor, app name, brand and referrer in the
            // forward direction.
            IntentNavDestination.DocumentsApp::class -> NavigationDestinations.DocumentsApp::class
            IntentNavDestination.PremiumApp::class -> NavigationDestinations.PremiumApp::class
            // Home, Saved, TopCharts, SearchOld, Discover and TopLevelSettings carry an optional
            // Bundle forward. It is taken from externalObject.obj only when that object is a
            // Bundle; otherwise navBundle is null.
            IntentNavDestination.Home::class -> NavigationDestinations.Home::class
            IntentNavDestination.SearchTabOld::class -> NavigationDestinations.SearchOld::class
            IntentNavDestination.Discover::class -> NavigationDestinations.Discover::class
            IntentNavDestination.SettingsTopLevel::class -> NavigationDestinations.TopLevelSettings::class
            IntentNavDestination.TopChartsTab::class -> NavigationDestinations.TopCharts::class
            IntentNavDestination.SavedTab::class -> NavigationDestinations.Saved::class
            // In the forward direction, the domain BookPage's position becomes the intent's
            // pageNumber, and isFromReader, isDirectReading and referrer are copied.
            IntentNavDestination.BookPage::class -> NavigationDestinations.BookPage::class
            IntentNavDestination.InterestPage::class -> NavigationDestinations.InterestPage::class
            IntentNavDestination.Collection::class -> NavigationDestinations.Collection::class
            IntentNavDestination.Series::class -> NavigationDestinations.Series::class
            IntentNavDestination.UserProfile::class -> NavigationDestinations.UserProfile::class
            IntentNavDestination.AllEpisodesPage::class -> NavigationDestinations.AllEpisodesPage::class
            IntentNavDestination.ShareQuote::class -> NavigationDestinations.ShareQuote::class
            // ShareSheet is what createShareIntent returns for a Share request, so this branch is
            // the way back from a built chooser to the Share domain class. Only the class is
            // recovered; nothing here turns the chooser intent back into a Share instance.
            IntentNavDestination.ShareSheet::class -> NavigationDestinations.Share::class
            IntentNavDestination.ArmadilloPlayer::class -> NavigationDestinations.ArmadilloPlayer::class
            IntentNavDestination.AudioPlayer3::class -> NavigationDestinations.AudioPlayer3::class
            // The mini player show and hide destinations have no arguments on either side:
            // toIntentDestination returns the objects directly. They are listed here rather than
            // in classMap, so their reverse mapping depends on these two branches alone.
            IntentNavDestination.ShowMiniPlayerV3::class -> NavigationDestinations.ShowAudioMiniPlayerV3::class
            IntentNavDestination.HideMiniPlayerV3::class -> NavigationDestinations.HideAudioMiniPlayerV3::class
            // AudioRetryDialog pairs with AudioErrorModal. In the forward direction the modal's
            // docId, referrer and offset are copied, and its isRetryable value is passed as
            // shouldAutoplay.
            IntentNavDestination.AudioRetryDialog::class -> NavigationDestinations.AudioErrorModal::class
            IntentNavDestination.AutoplaySettingsSheet::class -> NavigationDestinations.AutoplaySettingsSheet::class
            IntentNavDestination.AudioSkipIntervalMenu::class -> NavigationDestinations.AudioSkipIntervalMenu::class
            IntentNavDestination.AudioOptionsMenu::class -> NavigationDestinations.AudioOptionsMenu::class
            IntentNavDestination.AudioPlaybackSpeedMenu::class -> NavigationDestinations.AudioPlaybackSpeedMenu::class
            IntentNavDestination.AudioSleepTimerMenu::class -> NavigationDestinations.AudioSleepTimerMenu::class
            // AccountFlow's forward arguments are renamed: screenName becomes source,
            // paywallTrigger becomes flowAction, authFlow becomes flowEntryPage and docId becomes
            // referringDocId. offerSubscription and userIdToBlock keep their names.
            IntentNavDestination.AccountFlow::class -> NavigationDestinations.AccountFlow::class
            IntentNavDestination.LoadingSpinner::class -> NavigationDestinations.LoadingSpinner::class
            IntentNavDestination.AlertDialog::class -> NavigationDestinations.AlertDialog::class
            // The forward direction sends the domain errorType by its name string. Renaming one of
            // its constants changes the text the intent side receives.
            IntentNavDestination.AudioBatteryErrorModal::class -> NavigationDestinations.AudioBatteryErrorModal::class
            IntentNavDestination.DeepLink::class -> NavigationDestinations.DeepLink::class
            IntentNavDestination.ShowManageSubscription::class -> NavigationDestinations.ShowManageSubscription::class
            IntentNavDestination.HideManageSubscription::class -> NavigationDestinations.HideManageSubscription::class
            IntentNavDestination.ShowContributorListDrawer::class -> NavigationDestinations.ShowContributorList::class
            IntentNavDestination.HideContributorListDrawer::class -> NavigationDestinations.HideContributorList::class
            IntentNavDestination.FAQArticle::class -> NavigationDestinations.FAQArticle::class
            IntentNavDestination.EpubReader::class -> NavigationDestinations.EpubReader::class
            // The EpubDocPage destinations are nested types on the domain side and flat types on
            // the intent side. Each nested subtype needs its own branch, because KClass equality
            // never matches the parent EpubDocPage for a subtype.
            IntentNavDestination.PageBlock::class -> NavigationDestinations.EpubDocPage.PageBlock::class
            IntentNavDestination.TermsAndConditions::class -> NavigationDestinations.TermsAndConditions::class
            IntentNavDestination.ReferencePage::class -> NavigationDestinations.EpubDocPage.ReferencePage::class
            IntentNavDestination.CharacterOffset::class -> NavigationDestinations.EpubDocPage.CharacterOffset::class
            IntentNavDestination.Chapter::class -> NavigationDestinations.EpubDocPage.Chapter::class
            // RestorePosition pairs with RestoreHistoryPosition. In the forward direction,
            // position and source are copied unchanged, as with the other EpubDocPage subtypes.
            IntentNavDestination.RestorePosition::class -> NavigationDestinations.EpubDocPage.RestoreHistoryPosition::class
            IntentNavDestination.UpdatePaymentDialog::class -> NavigationDestinations.UpdatePaymentModal::class
            IntentNavDestination.Webpage::class -> NavigationDestinations.WebPage::class
            IntentNavDestination.SolvirelUpdatePaymentNew::class -> NavigationDestinations.SolvirelUpdatePayment::class
            IntentNavDestination.AccountFlowModal::class -> NavigationDestinations.AccountFlowModal::class
            IntentNavDestination.EpubSearch::class -> NavigationDestinations.EpubSearch::class
            IntentNavDestination.DocumentImagePage::class -> NavigationDestinations.DocumentImagePage::class
            // The forward direction sends OutOfStoragePage's action as its ordinal, an Int.
            // Reordering that type's constants changes the number received for the same action.
            IntentNavDestination.OutOfStoragePage::class -> NavigationDestinations.OutOfStoragePage::class
            IntentNavDestination.SaveReminderDialog::class -> NavigationDestinations.SaveReminderDialog::class
            IntentNavDestination.AudioplayerExitDialog::class -> NavigationDestinations.AudioPlayerExitDialog::class
            IntentNavDestination.RemoveDownloadConfirmationDialog::class -> NavigationDestinations.RemoveDownloadConfirmationDialog::class
            IntentNavDestination.ReviewDocumentForm::class -> NavigationDestinations.ReviewDocumentForm::class
            IntentNavDestination.RemoveReviewConfirmationDialog::class -> NavigationDestinations.RemoveReviewConfirmationDialog::class
            IntentNavDestination.QuickViewDrawer::class -> NavigationDestinations.QuickViewDrawer::class
            IntentNavDestination.LatestPublicationIssues::class -> NavigationDestinations.LatestPublicationIssues::class
            IntentNavDestination.PublisherPage::class -> NavigationDestinations.PublisherPage::class
            IntentNavDestination.ObnoRenWithArticlesList::class -> NavigationDestinations.ObnoRenWithArticlesList::class
            // HideQuickViewDrawer also appears in classMap with the same pairing. This branch is
            // tried first in this direction. toIntentDestination has no explicit branch for it and
            // uses the classMap entry, and the result is the same either way.
            IntentNavDestination.HideQuickViewDrawer::class -> NavigationDestinations.HideQuickViewDrawer::class
            IntentNavDestination.AppIntroPage::class -> NavigationDestinations.AppIntroPage::class
            IntentNavDestination.RemoveFromLibraryConfirmationDialog::class -> NavigationDestinations.RemoveFromLibraryConfirmationDialog::class
            IntentNavDestination.BulkRemoveFromFollowingConfirmationDialog::class -> NavigationDestinations.BulkRemoveFromFollowingConfirmationDialog::class
            IntentNavDestination.ProgressOutOfBoundsDialog::class -> NavigationDestinations.ProgressOutOfBoundsDialog::class
            IntentNavDestination.RestartPreviewDialog::class -> NavigationDestinations.RestartPreviewDialog::class
            IntentNavDestination.UnfollowConfirmationDialog::class -> NavigationDestinations.UnfollowConfirmationDialog::class
            IntentNavDestination.DeleteRecentConfirmationDialog::class -> NavigationDestinations.DeleteRecentConfirmationDialog::class
            // The domain side names this type BlockUserConfirmDialog. Only userIdToBlock is
            // carried forward.
            IntentNavDestination.BlockUserConfirmationDialog::class -> NavigationDestinations.BlockUserConfirmDialog::class
            // EphemeralMessage carries type, messageArgs (as args) and duration forward.
            // DismissibleMessage, paired just below, is matched only in this class-to-class
            // direction within this file.
            IntentNavDestination.EphemeralMessage::class -> NavigationDestinations.EphemeralMessage::class
            IntentNavDestination.DismissibleMessage::class -> NavigationDestinations.DismissibleMessage::class
            IntentNavDestination.PrivacyPolicyNotification::class -> NavigationDestinations.PrivacyPolicyNotification::class
            IntentNavDestination.DocumentList::class -> NavigationDestinations.DocumentList::class
            IntentNavDestination.EditorialList::class -> NavigationDestinations.EditorialList::class
            IntentNavDestination.UserDocumentList::class -> NavigationDestinations.UserDocumentList::class
            IntentNavDestination.AddDocumentsToUserCollection::class -> NavigationDestinations.AddDocumentsToUserCollection::class
            // DeleteAccount is paired both here and in classMap. The forward direction has no
            // explicit branch and depends on classMap. Removing the classMap entry would leave
            // toIntentDestination with no pairing for it, while this direction would still work.
            IntentNavDestination.DeleteAccount::class -> NavigationDestinations.DeleteAccount::class
            IntentNavDestination.AnnotationDeletedMessage::class -> NavigationDestinations.AnnotationDeletedMessage::class
            IntentNavDestination.MibeBexConfirmation::class -> NavigationDestinations.MibeBexConfirmation::class
            IntentNavDestination.SearchResultsTab::class -> NavigationDestinations.SearchResultsTab::class
            IntentNavDestination.SearchWebViewResults::class -> NavigationDestinations.SearchWebViewResults::class
            IntentNavDestination.AudiobookMigrationNotification::class -> NavigationDestinations.AudiobookMigrationNotification::class
            // Apart from the Share path, AppStore is the only forward branch that reads the
            // Application: it passes application.resources along with brand, app name, fallback
            // brand and referrer.
            IntentNavDestination.AppStore::class -> NavigationDestinations.AppStore::class
            // ChatSupport follows the same pattern as DeleteAccount. It is reversed here, and the
            // forward direction goes only through classMap, where it pairs with the same class.
            IntentNavDestination.ChatSupport::class -> NavigationDestinations.ChatSupport::class
            IntentNavDestination.NavigationErrorCrossLinkDialog::class -> NavigationDestinations.NavigationErrorCrossLinkDialog::class
            IntentNavDestination.SaveDocumentPrompt::class -> NavigationDestinations.SaveDocumentPrompt::class
            // SavedCarouselPopupDrawer pairs with CrosslinkPopupDrawer. In the forward direction,
            // docId becomes documentId and showAfterSave becomes isDirectReading.
            IntentNavDestination.SavedCarouselPopupDrawer::class -> NavigationDestinations.CrosslinkPopupDrawer::class
            IntentNavDestination.PreviousPage::class -> NavigationDestinations.EpubDocPage.PreviousPage::class
            IntentNavDestination.NextPage::class -> NavigationDestinations.EpubDocPage.NextPage::class
            IntentNavDestination.InterestListPage::class -> NavigationDestinations.InterestListPage::class
            IntentNavDestination.ExplorePage::class -> NavigationDestinations.ExplorePage::class
            IntentNavDestination.UnlockConfirmationDialog::class -> NavigationDestinations.UnlockConfirmationDialog::class
            // FinishActivity pairs with ReturnBackUpSiteMap, which carries its resultCode forward.
            // ReturnBackInHistory is a different domain object and goes through classMap to
            // GlobalBackOrUp instead.
            IntentNavDestination.FinishActivity::class -> NavigationDestinations.ReturnBackUpSiteMap::class
            IntentNavDestination.AuthenticatedWebpage::class -> NavigationDestinations.AuthenticatedWebpage::class
            IntentNavDestination.DocumentUnlockErrorDialog::class -> NavigationDestinations.DocumentUnlockErrorDialog::class
            IntentNavDestination.GarteVoAudioplayer::class -> NavigationDestinations.GarteVoAudioplayer::class
            // This is the last explicit branch. Any IntentNavDestination class not listed above
            // reaches classMap.getKey, which looks through the classMap pairs by their intent-side
            // class.
            IntentNavDestination.AudioCellDataWarningModal::class -> NavigationDestinations.AudioCellDataWarningModal::class
            else -> classMap.getKey(type)
        }

    /**
     * Turns a Share request into a ShareSheet that holds a chooser intent. An inner ACTION_SEND
     * intent carries the content. The chooser wraps it with a title, and a broadcast PendingIntent
     * to ShareBroadcastReceiver, carrying share.extras, is attached as the chooser's callback.
     * Each call creates or refreshes that PendingIntent, so mapping a Share has this effect even
     * if the returned destination is never shown.
     */
    private fun createShareIntent(share: NavigationDestinations.Share): IntentNavDestination {
        val intent = Intent(Intent.ACTION_SEND).apply {
            // The type comes from share.mimeType for text-only shares. When a uri is present,
            // setDataAndType below overwrites it.
            type = share.mimeType
            // Only a non-null share.uri adds a stream. With a null uri the intent carries just the
            // text and subject extras set further down.
            share.uri?.let {
                Uri.parse(it)?.let { uri ->
                    // read permissions are only required if there is a uri
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // setDataAndType replaces both the data and the type set above. The new type
                    // is whatever the content resolver reports for the uri, which can be null for
                    // a uri the resolver does not know. The read grant flag added just before
                    // covers this data uri.
                    setDataAndType(uri, application.contentResolver.getType(uri))
                    // EXTRA_STREAM is where ACTION_SEND receivers look for attached content, so
                    // the same uri is set as both data and stream.
                    putExtra(Intent.EXTRA_STREAM, uri)
                }
            }
        }

        // Text and subject go in through a Bundle that putExtras merges into the intent. This adds
        // to the EXTRA_STREAM already set rather than replacing it. A null text or subject is
        // stored as a null value.
        val extras = Bundle().apply {
            putString(Intent.EXTRA_TEXT, share.text)
            putString(Intent.EXTRA_SUBJECT, share.subject)
        }
        intent.putExtras(extras)

        // From API 31 a PendingIntent must declare its mutability. It is made mutable here so the
        // system can fill in the chosen component when it fires the chooser callback.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            // Before API 31 no mutability flag is needed. In both cases FLAG_UPDATE_CURRENT means
            // a later share replaces the extras of the existing PendingIntent instead of keeping
            // the first share's extras.
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Explicit intent to ShareBroadcastReceiver. Every entry of share.extras is copied onto
        // it, so the receiver gets this request's extras when the chooser reports a choice.
        val receiver = Intent(application, ShareBroadcastReceiver::class.java).apply {
            // Each key is copied as given. A duplicate key cannot occur within one map, and an
            // empty map simply leaves the receiver intent without extras.
            share.extras.forEach { (key, value) ->
                putExtra(key, value)
            }
        }

        // Every share uses request code 0 and a receiver intent that differs only in extras, so
        // every share addresses the same PendingIntent. Example: sharing A and then B leaves one
        // PendingIntent whose extras are B's, because of FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getBroadcast(application, 0,
                receiver, flags)

        // This createChooser overload takes an IntentSender. The system sends the receiver intent
        // after the user picks a target, so the choice is reported without an activity result.
        val chooserIntent = Intent.createChooser(intent,
            share.chooserTitle,
            pendingIntent.intentSender
        )

        // Adds two activity class names under the chooser's exclude-components extra.
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, arrayOf(
            "com.adobe.cc.share.CopyToClipboardActivity",
            "com.obreey.bookstall.simpleandroid.readrateshare.RRShareQuoteActivity",
        ))

        // The chooser intent travels inside ShareSheet, and toNavigationClass maps ShareSheet back
        // to the Share class.
        return IntentNavDestination.ShareSheet(chooserIntent)
    }

    /**
     * Converts a domain destination instance into the matching intent destination, copying its
     * arguments and sometimes renaming them. Every explicit branch builds a non-null result. Null
     * can come only from the final fallback: when classMap yields nothing for dest's class, or
     * when the paired intent class is not an object declaration, in which case objectInstance is
     * null. Example: ReturnBackInHistory has no is-branch, so classMap gives GlobalBackOrUp's
     * class and objectInstance returns that singleton.
     */
    override fun toIntentDestination(
        dest: NavigationDestinations
    ): IntentNavDestination? {
        // Branches test with is, so a subtype of a listed type also matches, and the first
        // matching branch wins; a more specific type must sit above its parent. Some arguments
        // change form on the way: AlertDialog's buttonType goes as its name string,
        // OutOfStoragePage's action as its ordinal, and optional payloads pass only when they are
        // a Bundle. Argument-free destinations with no branch here fall to classMap.
        return when (dest) {
            is NavigationDestinations.DocumentsApp ->
                IntentNavDestination.DocumentsApp(
                    buildType = dest.buildFlavor,
                    deepLink = dest.appName,
                    sourceBrand = dest.brand,
                    referrer = dest.referrer
                )

            is NavigationDestinations.PremiumApp ->
                IntentNavDestination.PremiumApp(
                    buildType = dest.buildFlavor,
                    deepLink = dest.appName,
                    sourceBrand = dest.brand,
                    referrer = dest.referrer
                )

            is NavigationDestinations.Home -> IntentNavDestination.Home(
                menu = dest.tabDestination,
                navBundle = dest.externalObject?.obj as? Bundle
            )

            is NavigationDestinations.TopLevelSettings ->
                IntentNavDestination.SettingsTopLevel(
                    navBundle = dest.externalObject?.obj as? Bundle
                )

            is NavigationDestinations.Saved -> IntentNavDestination.SavedTab(
                tab = dest.libraryTab,
                navBundle = dest.externalObject?.obj as? Bundle
            )
            is NavigationDestinations.TopCharts -> IntentNavDestination.TopChartsTab(
                navBundle = dest.externalObject?.obj as? Bundle
            )
            is NavigationDestinations.SearchOld -> IntentNavDestination.SearchTabOld(
                navBundle = dest.externalObject?.obj as? Bundle
            )
            is NavigationDestinations.Discover -> IntentNavDestination.Discover(
                navBundle = dest.externalObject?.obj as? Bundle
            )

            is NavigationDestinations.BookPage ->
                IntentNavDestination.BookPage(
                    docId = dest.docId,
                    isFromReader = dest.isFromReader,
                    isDirectReading = dest.isDirectReading,
                    referrer = dest.referrer,
                    pageNumber = dest.position
                )

            is NavigationDestinations.InterestPage ->
                IntentNavDestination.InterestPage(
                    interestId = dest.interestId,
                    contentType = dest.contentType
                )

            is NavigationDestinations.Collection ->
                IntentNavDestination.Collection(
                    collectionId = dest.collectionId,
                    isCurated = dest.isCurated,
                    referrer = dest.referrer
                )

            is NavigationDestinations.Series ->
                IntentNavDestination.Series(
                    seriesCollectionId = dest.seriesCollectionId,
                    seriesTitle = dest.seriesTitle
                )

            is NavigationDestinations.UserProfile ->
                IntentNavDestination.UserProfile(
                    userId = dest.userId
                )

            is NavigationDestinations.AllEpisodesPage ->
                IntentNavDestination.AllEpisodesPage(
                    podcastSeriesId = dest.podcastSeriesId
                )

            is NavigationDestinations.ShareQuote ->
                IntentNavDestination.ShareQuote(
                    selectedText = dest.selectedText,
                    docId = dest.offset,
                    isQuoteTruncated = dest.isQuoteTruncated,
                    docTitle = dest.quoteSource,
                    docAuthor = dest.quoteUrl
                )

            is NavigationDestinations.Share -> {
                // Share is the one branch with side effects. It may query the content resolver for
                // the uri's type, and it always creates or updates the shared PendingIntent before
                // returning a ShareSheet.
                createShareIntent(
                    dest
                )
            }

            is NavigationDestinations.ArmadilloPlayer ->
                IntentNavDestination.ArmadilloPlayer(
                    docId = dest.docId,
                    referrer = dest.referrer,
                    isAutoPlay = dest.isAutoPlay,
                    startOffset = dest.startOffset,
                    passedFlags = dest.flags
                )

            is NavigationDestinations.GarteVoAudioplayer -> IntentNavDestination.GarteVoAudioplayer(dest.docId)

            is NavigationDestinations.AudioPlayer3 ->
                IntentNavDestination.AudioPlayer3(
                    docId = dest.docId,
                    referrer = dest.referrer,
                    startOffset = dest.startOffset,
                    shouldAutoplay = dest.isAutoPlay
                )

            is NavigationDestinations.ShowAudioMiniPlayerV3 -> IntentNavDestination.ShowMiniPlayerV3
            is NavigationDestinations.HideAudioMiniPlayerV3 -> IntentNavDestination.HideMiniPlayerV3

            is NavigationDestinations.AudioOptionsMenu -> IntentNavDestination.AudioOptionsMenu
            is NavigationDestinations.AudioPlaybackSpeedMenu -> IntentNavDestination.AudioPlaybackSpeedMenu
            is NavigationDestinations.AudioSleepTimerMenu -> IntentNavDestination.AudioSleepTimerMenu
            is NavigationDestinations.AudioSkipIntervalMenu -> IntentNavDestination.AudioSkipIntervalMenu
            is NavigationDestinations.AudioErrorModal -> IntentNavDestination.AudioRetryDialog(
                docId = dest.docId,
                referrer = dest.referrer,
                offset = dest.offset,
                shouldAutoplay = dest.isRetryable
            )
            is NavigationDestinations.AutoplaySettingsSheet -> IntentNavDestination.AutoplaySettingsSheet

            is NavigationDestinations.AccountFlow ->
                IntentNavDestination.AccountFlow(
                    source = dest.screenName,
                    flowAction = dest.paywallTrigger,
                    flowEntryPage = dest.authFlow,
                    referringDocId = dest.docId,
                    offerSubscription = dest.offerSubscription,
                    userIdToBlock = dest.userIdToBlock,
                )

            is NavigationDestinations.LoadingSpinner ->
                IntentNavDestination.LoadingSpinner(
                    body = dest.body,
                    isCancellable = dest.isCancelable
                )

            is NavigationDestinations.AlertDialog ->
                IntentNavDestination.AlertDialog(
                    title = dest.title,
                    body = dest.message,
                    button = dest.button,
                    closeBehavior = dest.buttonType.name
                )

            is NavigationDestinations.AudioBatteryErrorModal -> IntentNavDestination.AudioBatteryErrorModal(
                errorType = dest.errorType.name,
                docId = dest.docId,
                referrer = dest.referrer,
                offset = dest.offset
            )

            is NavigationDestinations.PromoDrawer ->
                IntentNavDestination.PromoDrawer

            is NavigationDestinations.ShowManageSubscription ->
                IntentNavDestination.ShowManageSubscription(
                    viewState = dest.viewState
                )

            is NavigationDestinations.HideManageSubscription ->
                IntentNavDestination.HideManageSubscription

            is NavigationDestinations.ShowContributorList ->
                IntentNavDestination.ShowContributorListDrawer(
                    contributorIds = dest.contributorIds,
                    contributionType = dest.role
                )

            is NavigationDestinations.HideContributorList ->
                IntentNavDestination.HideContributorListDrawer

            is NavigationDestinations.FAQArticle ->
                IntentNavDestination.FAQArticle(
                    articleId = dest.articleId,
                    withContactUsButton = dest.isFromSearch
                )

            is NavigationDestinations.EpubReader ->
                IntentNavDestination.EpubReader(
                    docId = dest.docId
                )

            is NavigationDestinations.EpubDocPage.NextPage ->
                IntentNavDestination.NextPage(
                    source = dest.source
                )

            is NavigationDestinations.EpubDocPage.PreviousPage ->
                IntentNavDestination.PreviousPage(
                    source = dest.source
                )

            is NavigationDestinations.EpubDocPage.PageBlock ->
                IntentNavDestination.PageBlock(
                    block = dest.block,
                    shouldKeepHistory = dest.isExpanded,
                    source = dest.source
                )

            is NavigationDestinations.EpubDocPage.ReferencePage ->
                IntentNavDestination.ReferencePage(
                    pageNum = dest.pageNum,
                    source = dest.source
                )

            is NavigationDestinations.EpubDocPage.CharacterOffset ->
                IntentNavDestination.CharacterOffset(
                    offset = dest.offset,
                    source = dest.source
                )

            is NavigationDestinations.EpubDocPage.Chapter ->
                IntentNavDestination.Chapter(
                    chapterIndex = dest.chapterIndex,
                    source = dest.source
                )

            is NavigationDestinations.EpubDocPage.RestoreHistoryPosition ->
                IntentNavDestination.RestorePosition(
                    position = dest.position,
                    source = dest.source
                )

            is NavigationDestinations.DocumentImagePage ->
                IntentNavDestination.DocumentImagePage(
                    url = dest.url,
                    bottom = dest.bottom,
                    right = dest.right,
                    top = dest.top,
                    left = dest.left
                )

            is NavigationDestinations.WebPage ->
                IntentNavDestination.Webpage(
                    url = dest.url
                )

            is NavigationDestinations.SolvirelUpdatePayment ->
                IntentNavDestination.SolvirelUpdatePaymentNew(
                    authUrl = dest.authUrl,
                    updatePaymentUrl = dest.updatePaymentUrl,
                    authPostData = dest.planId,
                    authUserName = dest.planName,
                    authPassword = dest.paymentTitle
                )

            is NavigationDestinations.AccountFlowModal ->
                IntentNavDestination.AccountFlowModal(
                    source = dest.screenName,
                    referringDocId = dest.referringDocId
                )

            is NavigationDestinations.TermsAndConditions ->
                IntentNavDestination.TermsAndConditions

            is NavigationDestinations.EpubSearch ->
                IntentNavDestination.EpubSearch(
                    searchQuery = dest.searchQuery
                )

            is NavigationDestinations.OutOfStoragePage ->
                IntentNavDestination.OutOfStoragePage(
                    action = dest.action.ordinal,
                    docId = dest.docId
                )

            is NavigationDestinations.SaveReminderDialog ->
                IntentNavDestination.SaveReminderDialog(
                    docId = dest.docId
                )

            is NavigationDestinations.AudioPlayerExitDialog ->
                IntentNavDestination.AudioplayerExitDialog(
                    docId = dest.docId,
                    type = dest.referrer
                )

            is NavigationDestinations.RemoveDownloadConfirmationDialog ->
                IntentNavDestination.RemoveDownloadConfirmationDialog(
                    docId = dest.docId
                )

            is NavigationDestinations.ReviewDocumentForm ->
                IntentNavDestination.ReviewDocumentForm(
                    docId = dest.docId
                )

            is NavigationDestinations.RemoveReviewConfirmationDialog ->
                IntentNavDestination.RemoveReviewConfirmationDialog(
                    docId = dest.docId
                )

            is NavigationDestinations.QuickViewDrawer ->
                IntentNavDestination.QuickViewDrawer(
                    docId = dest.docId,
                    source = dest.source,
                    moduleType = dest.moduleType,
                    canSubmitFeedback = dest.canSubmitFeedback,
                    analyticsId = dest.analyticsId,
                    pageView = dest.pageViewId,
                )

            is NavigationDestinations.LatestPublicationIssues  ->
                IntentNavDestination.LatestPublicationIssues(
                    publicationId = dest.publicationId
                )

            is NavigationDestinations.PublisherPage ->
                IntentNavDestination.PublisherPage(
                    publicationId = dest.publicationId,
                    publicationName = dest.publicationTitle
                )

            is NavigationDestinations.ObnoRenWithArticlesList ->
                IntentNavDestination.ObnoRenWithArticlesList(
                    title = dest.title,
                    issueId = dest.docId
                )

            is NavigationDestinations.AppIntroPage ->
                IntentNavDestination.AppIntroPage(
                    appIntroState = dest.appIntroState,
                    isSaveDocument = dest.saveDocument,
                    docId = dest.docId
                )

            is NavigationDestinations.RemoveFromLibraryConfirmationDialog ->
                IntentNavDestination.RemoveFromLibraryConfirmationDialog(
                    docId = dest.docId,
                    pageVariant = dest.pageVariant,
                    source = dest.saveLibrarySource
                )

            is NavigationDestinations.BulkRemoveFromFollowingConfirmationDialog ->
                IntentNavDestination.BulkRemoveFromFollowingConfirmationDialog(
                    docIds = dest.docIds
                )

            is NavigationDestinations.ProgressOutOfBoundsDialog ->
                IntentNavDestination.ProgressOutOfBoundsDialog(
                    docId = dest.docId,
                    docTitle = dest.docTitle,
                    readerType = dest.documentFormat,
                    reason = dest.lockReason,
                    documentAvailableDateSeconds = dest.documentAvailableDateSeconds
                )

            is NavigationDestinations.RestartPreviewDialog ->
                IntentNavDestination.RestartPreviewDialog(
                    docId = dest.docId
                )

            is NavigationDestinations.UnfollowConfirmationDialog ->
                IntentNavDestination.UnfollowConfirmationDialog(
                    docId = dest.docId,
                    docTitle = dest.title,
                    unfollowSource = dest.viewSource,
                    type = dest.productType
                )

            is NavigationDestinations.DeleteRecentConfirmationDialog ->
                IntentNavDestination.DeleteRecentConfirmationDialog(
                    docIds = dest.docIds,
                    savedDocCount = dest.count
                )

            is NavigationDestinations.BlockUserConfirmDialog ->
                IntentNavDestination.BlockUserConfirmationDialog(
                    userIdToBlock = dest.userIdToBlock
                )


            is NavigationDestinations.EphemeralMessage ->
                IntentNavDestination.EphemeralMessage(
                    type = dest.type,
                    args = dest.messageArgs,
                    duration = dest.duration
                )

            is NavigationDestinations.PrivacyPolicyNotification ->
                IntentNavDestination.PrivacyPolicyNotification(
                    notificationType = dest.clickSource
                )

            is NavigationDestinations.DocumentList ->
            IntentNavDestination.DocumentList(
                title = dest.title,
                docIds = dest.docIds,
                referrer = dest.referrer
            )

            is NavigationDestinations.EditorialList ->
            IntentNavDestination.EditorialList(
                title = dest.title,
                description = dest.subtitle,
                docIds = dest.docIds,
                referrer = dest.referrer
            )

            is NavigationDestinations.UserDocumentList ->
                IntentNavDestination.UserDocumentList(
                    title = dest.title,
                    userId = dest.userId,
                    contentKey = dest.contentKey
                )

            is NavigationDestinations.AddDocumentsToUserCollection ->
                IntentNavDestination.AddDocumentsToUserCollection(
                    docIds = dest.docIds
                )

            is NavigationDestinations.AnnotationDeletedMessage ->
                IntentNavDestination.AnnotationDeletedMessage(
                    annotationType = dest.annotationType
                )
            is NavigationDestinations.MibeBexConfirmation ->
                IntentNavDestination.MibeBexConfirmation(
                    docId = dest.documentId,
                    feedback = dest.feedback,
                    pageViewId = dest.pageViewId,
                    analyticsId = dest.analyticsId,
                    from = dest.from
                )

            is NavigationDestinations.SearchResultsTab ->
                IntentNavDestination.SearchResultsTab(
                    tabName = dest.tabName
                )

            is NavigationDestinations.SearchWebViewResults ->
                IntentNavDestination.SearchWebViewResults(
                    tabName = dest.tabName
                )

            is NavigationDestinations.AudiobookMigrationNotification ->
                IntentNavDestination.AudiobookMigrationNotification(
                    downloadSize = dest.downloadSize,
                    docIds = dest.docIds
                )

            is NavigationDestinations.AppStore ->
                IntentNavDestination.AppStore(
                    brandIdentity = dest.brand,
                    deepLink = dest.appName,
                    sourceBrand = dest.fallbackBrand,
                    referrer = dest.referrer,
                    resources = application.resources
                )

            is NavigationDestinations.NavigationErrorCrossLinkDialog ->
                IntentNavDestination.NavigationErrorCrossLinkDialog(dest.remoteDestination)

            is NavigationDestinations.SaveDocumentPrompt ->
                IntentNavDestination.SaveDocumentPrompt(
                    docId = dest.docId,
                    docType = dest.contentType,
                    source = dest.readerType
                )

            is NavigationDestinations.CrosslinkPopupDrawer ->
                IntentNavDestination.SavedCarouselPopupDrawer(
                    documentId = dest.docId,
                    isDirectReading = dest.showAfterSave,
                )

            is NavigationDestinations.UnlockConfirmationDialog ->
                IntentNavDestination.UnlockConfirmationDialog(
                    docId = dest.docId,
                    sourcePage = dest.sourcePage,
                    unlockActions = dest.unlockActions
                )

            is NavigationDestinations.InterestListPage ->
                IntentNavDestination.InterestListPage(
                    title = dest.title
                )

            is NavigationDestinations.ExplorePage ->
                IntentNavDestination.ExplorePage(
                    themaId = dest.themaId,
                    title = dest.themeName
                )

            is NavigationDestinations.AuthenticatedWebpage ->
                IntentNavDestination.AuthenticatedWebpage(
                    authUrl = dest.authUrl,
                    webpageUrl = dest.webpageUrl,
                    authPostData = dest.referrerUrl,
                    authUserName = dest.redirectUrl,
                    authPassword = dest.callbackUrl
                )

            is NavigationDestinations.UpdatePaymentModal ->
                IntentNavDestination.UpdatePaymentDialog(dest.shouldGoToFaq)

            is NavigationDestinations.ReturnBackUpSiteMap -> IntentNavDestination.FinishActivity(dest.resultCode)

            is NavigationDestinations.DocumentUnlockErrorDialog -> IntentNavDestination.DocumentUnlockErrorDialog(dest.reason)

            is NavigationDestinations.AudioCellDataWarningModal -> IntentNavDestination.AudioCellDataWarningModal(
                docId = dest.docId,
                referrer = dest.referrer,
                offset = dest.offset
            )

            else -> classMap[dest::class]?.objectInstance
        }
    }
}
