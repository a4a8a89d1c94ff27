package com.solvirel.navigationia.transformer

import android.content.Intent
import android.os.Bundle
import app.model.ContentType
import app.model.DialogArgument
import app.model.LibraryTab
import app.model.MenuTabKey
import model.PageChangeSource
import app.model.ReaderEventKey
import app.model.ReaderType
import app.model.TabDestination

sealed class IntentNavDestination(
    val category: NavigationAction,
    val className: String? = null,
    val enterAnimation: Int? = null,
    val arguments: Bundle? = null,
    val flags: Int = 0,
    val exitAnimation: Int? = null,
    val sharedElement: Any? = null,
    val tag: String? = null,
    val requestCode: Int? = null
) {
    /**
     * sealedSubclasses needs kotlin-reflect at runtime and lists only direct subclasses.
     */
    companion object {
        // Every concrete destination type declared in this sealed hierarchy.
        fun destinationTypes() = IntentNavDestination::class.sealedSubclasses
    }

    data class RemoveReviewConfirmationDialog(val docId: Int) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.reader.RemoveReviewConfirmationDialogPresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    data object RenewSubscription : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.account.UpdateSubscriptionActivity",
        arguments = Bundle().apply {
            putBoolean(DialogArgument.RENEW_SUBSCRIPTION_CLEAN_NAV.value, true)
        }
    )

    data object ReportIssue : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
        arguments = null,
    )

    data class RestartPreviewDialog(val docId: Int) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.audio.AudioRestartPreviewDialogPresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

    /**
     * position and source are only on this object; nothing places them in arguments.
     */
    data class RestorePosition(val position: Int, val source: PageChangeSource) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
        arguments = null
    )

    data class ReviewDocumentForm(val docId: Int?) : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.document.ReviewDocumentFormActivity",
        arguments = Bundle().apply {
            // A null docId leaves DOC_ID absent, but the activity still receives an empty,
            // non-null bundle.
            docId?.let { putInt(ReaderEventKey.DOC_ID.value, it) }
        }
    )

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
            // The enum constant's name is what gets stored, so renaming a ReaderType constant
            // changes this value.
            putString(ReaderEventKey.SAVE_PROMPT_SOURCE.value, source.name)
        }
    )

    data class SaveReminderDialog(val docId: Int) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.reader.SaveReminderDialogPresenter",
        arguments = Bundle().apply {
            putInt(ReaderEventKey.DOC_ID.value, docId)
        }
    )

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
     * Data class equality uses only tab and navBundle. Bundle has no value equality, so two
     * SavedTabs with equal bundle contents still differ unless they share the same Bundle.
     */
    data class SavedTab(val tab: LibraryTab, val navBundle: Bundle?) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.library.LibraryFragmentPager",
        arguments = Bundle().apply {
            putSerializable("tab", tab)
            // Keys in navBundle overwrite "tab" here, but SELECTED_MENU is written after putAll,
            // so it always ends up as the library tab.
            navBundle?.let { putAll(it) }
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.LibraryTab.instance.name)
        }
    )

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
            // Null credentials are stored as null entries, so the keys are always present.
            putString("auth_username", authUserName)
            putString("auth_password", authPassword)
        }
    )

    data class SearchResultsTab(val tabName: String?) : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.search.SearchActivity",
        arguments = Bundle().apply {
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.instance.name)
            // A null tabName is stored as an explicit null entry, not left out.
            putString("selected_search_results_tab", tabName)
        },
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    )

    data class SearchTabOld(val navBundle: Bundle? = null) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.discover_modules.SearchModulesFragmentOld",
        arguments = Bundle().apply {
            // SELECTED_MENU is written after putAll, so the browse tab wins over any SELECTED_MENU
            // carried in navBundle.
            navBundle?.let { putAll(it) }
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.instance.name)
        }
    )

    data class SearchWebViewResults(val tabName: String?) : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.search.SearchWebViewFragment",
        arguments = Bundle().apply {
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.instance.name)
            putString("selected_search_results_tab", tabName)
        }
    )

    data class Series(val seriesCollectionId: Int, val seriesTitle: String) : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.modules.SeriesListFragment",
        arguments = Bundle().apply {
            putInt("series_collection_id", seriesCollectionId)
            putString("title", seriesTitle)
        }
    )
}
