package com.solvirel.navigationia.transformer

import android.content.Intent
import android.os.Bundle
import app.model.AnalyticsParam
import app.model.Brand
import app.model.BuildFlavor
import app.model.ClickSource
import app.model.DialogArgument
import model.DocumentFormat
import app.model.DocumentLockReason
import app.model.FeedSection
import model.ModuleType
import app.model.NotificationEventKey
import app.model.PageEventKey
import app.model.PageName
import app.model.ReaderEventKey
import app.model.ReaderEventType
import app.model.Referrer
import kotlin.reflect.KClass

/**
 * Each subtype's category decides how it is launched. className is a plain string, so renaming or
 * moving a target class is not caught at compile time.
 */
internal sealed class IntentNavDestination(
    val category: NavigationAction,
    val className: String? = null,
    open val intent: Intent? = null,
    val extras: Bundle? = null,
    val flags: Int = 0,
    val requestCode: Int? = null,
    val extra1: Any? = null,
    val extra2: Any? = null,
    val extra3: Any? = null,
) {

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
            /**
             * The Bundle is built once when the data class is created. equals and copy consider
             * only the constructor properties.
             */
            putInt(ReaderEventKey.DOC_ID.value, docId)
            putString(ReaderEventKey.DOC_TITLE.value, docTitle)
            /**
             * Stores the enum's name rather than the enum, so renaming a DocumentFormat constant
             * breaks the reader's lookup.
             */
            putString(ReaderEventKey.READER_TYPE.value, readerType.name)
            putString(ReaderEventKey.PROGRESS_OUT_OF_BOUNDS_REASON.value, reason.name)
            /**
             * Stored in seconds, not milliseconds.
             */
            putInt(ReaderEventKey.DOCUMENT_AVAILABLE_DATE.value, documentAvailableDateSeconds)
        }
    )

    data object NoteDeletionWarning : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.reader.DeleteNoteWarningPresenter"
    )

    data object ReaderLoadingFailureDialog : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.reader.ReaderLoadingFailureDialogPresenter"
    )

    data class OutOfStoragePage(
        val action: Int,
        val docId: Int
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.download.OutOfStorageDialogPresenter",
        extras = Bundle().apply {
            // action and docId use keys from two different enums, DialogArgument and
            // ReaderEventKey.
            putInt(DialogArgument.ARG_ACTION.value, action)
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    data class RemoveFromLibraryConfirmationDialog(
        val docId: Int,
        val source: PageName,
        val pageVariant: String?
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.library.RemoveFromLibraryConfirmationPresenter",
        extras = Bundle().apply {
            putInt(PageEventKey.DOC_ID.value, docId)
            // Stored as a Serializable enum, unlike the name strings above, so the receiver must
            // read it with getSerializable.
            putSerializable(PageEventKey.SOURCE.value, source)
            // pageVariant may be null. getString then returns null, not a default.
            putString(PageEventKey.PAGE_VARIANT.value, pageVariant)
        }
    )

    data class RemoveDownloadConfirmationDialog(
        val docId: Int
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.reader.RemoveDownloadConfirmationDialogPresenter",
        extras = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    data class PrivacyPolicyNotification(
        val notificationType: ClickSource
    ) : IntentNavDestination(
        category = NavigationAction.ModalDialogDrawer,
        className = "com.solvirel.presentation.privacy.PrivacyPolicyNotificationFragment",
        extras = Bundle().apply {
            putSerializable(NotificationEventKey.NOTIFICATION_TYPE.value, notificationType)
            // Literal keys rather than enum values, so the fragment must read exactly these
            // strings.
            putBoolean("is_cancelable", false)
            putBoolean("is_draggable", false)
        }
    )

    data object PrivacyPolicyNotificationOptInError : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.privacy.PrivacyPolicyNotificationOptInErrorDialogPresenter"
    )

    /**
     * A plain class rather than a data class, so two instances with equal fields are not equal.
     * ManualHardcodeLaunch passes no className or extras, so the handler must read these
     * properties directly.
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

    data object NotesBookmarks : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.NotesBookmarksFragment"
    )

    data object NotesBookmarksCompose : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.NotesBookmarksComposeFragment"
    )

    data object NotificationCenter : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.ui.NotificationCenterActivity"
    )

    data object PromoDrawer : IntentNavDestination(
        category = NavigationAction.ModalDialogDrawer,
        className = "com.solvirel.presentation.modules.PromoDrawerFragment"
    )

    data class PublisherPage(
        val publicationId: Int,
        val publicationName: String
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.library.PublicationFragment",
        extras = Bundle().apply {
            // publicationId goes under the FOLLOW_ID key. The receiver reads it by that name.
            putInt(AnalyticsParam.FOLLOW_ID.value, publicationId)
            putString(AnalyticsParam.PUBLICATION_NAME.value, publicationName)
        }
    )

    data class ReferencePage(
        val pageNum: Int,
        val source: ReaderEventType
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    data class PageBlock(
        val block: Int,
        val shouldKeepHistory: Boolean,
        val source: ReaderEventType
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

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
        // Overrides the base intent, which is passed as null, and builds it once at construction.
        // The target brand is always PREMIUM, whatever sourceBrand is.
        override val intent: Intent = buildIntent(buildType, deepLink, sourceBrand, Brand.PREMIUM, referrer)
    }

    companion object IntentNavDestinationTransformer {
        fun getSealedSubclasses(): List<KClass<out IntentNavDestination>> {
            // Lists direct subclasses only. KClass.sealedSubclasses needs the full kotlin-reflect
            // library at runtime.
            return IntentNavDestination::class.sealedSubclasses
        }
    }
}
