package com.solvirel.navigationia.transformer

import android.os.Bundle
import app.model.BookMenuAction
import app.model.CarouselType
import app.model.MenuTabKey
import app.model.ReaderEventType
import app.model.SavedDocsParam
import app.model.SnackbarDuration
import app.model.TabDestination
import app.model.UiMessage

/**
 * Category is null only for DeepLink and DismissibleMessage; className and arguments default to
 * null and flags to 0.
 */
sealed class IntentNavDestination(
    val category: NavigationAction?,
    val className: String? = null,
    val arguments: Bundle? = null,
    val flags: Int = 0
) {

    data class BlockUserConfirmationDialog(val userIdToBlock: Int) : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.reporting.BlockUserConfirmationDialogPresenter",
        Bundle().apply {
            putInt("user_id_to_block", userIdToBlock)
        }
    )

    /**
     * No class name or bundle is passed, so the launch details travel only in this data class's
     * own fields.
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

    data class BulkRemoveFromFollowingConfirmationDialog(val docIds: List<Int>) : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.following.BulkUnfollowItemConfirmationPresenter",
        Bundle().apply {
            // The list is copied into a new IntArray; an empty list yields an empty array, not a
            // missing key.
            putIntArray("doc_ids", docIds.toIntArray())
        }
    )

    data class Chapter(
        val chapterIndex: Int,
        val source: ReaderEventType
    ) : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    data class CharacterOffset(val offset: Int, val source: ReaderEventType) : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    data object ChatSupport : IntentNavDestination(NavigationAction.ManualHardcodeLaunch)

    data object CloseGenericDrawer : IntentNavDestination(
        NavigationAction.RemoveModalDialogDrawer
    )

    data class Collection(val collectionId: Int, val isCurated: Boolean, val referrer: String) : IntentNavDestination(
        NavigationAction.ManualHardcodeLaunch
    )

    data object ConvertFreeSuccessDialog : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.home.FreeConvertPmpSuccessDialogPresenter"
    )

    /**
     * Equals, hashCode and toString all read link, so each throws
     * UninitializedPropertyAccessException until link has been assigned.
     */
    class DeepLink protected constructor() : IntentNavDestination(null) {
        lateinit var link: String
        var shouldTryToOpenUnhandledLink: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeepLink) return false
            if (link != other.link) return false
            return shouldTryToOpenUnhandledLink == other.shouldTryToOpenUnhandledLink
        }

        // Hashes the same two fields that equals compares, so equal instances always produce equal
        // hash codes.
        override fun hashCode(): Int = link.hashCode() * 31 + shouldTryToOpenUnhandledLink.hashCode()

        override fun toString(): String =
            "DeepLink(link=$link, shouldTryToOpenUnhandledLink=$shouldTryToOpenUnhandledLink)"
    }

    data object DeleteAccount : IntentNavDestination(
        NavigationAction.ModalDialogDrawer,
        "com.solvirel.presentation.account.DeleteAccountFragment"
    )

    data class DeleteRecentConfirmationDialog(val docIds: List<Int>, val savedDocCount: Int) : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.dialogs.library.RemoveFromRecentTitlesConfirmationPresenter",
        Bundle().apply {
            /**
             * These keys come from SavedDocsParam rather than string literals, so whatever reads
             * this bundle must use the same enum values.
             */
            putIntArray(SavedDocsParam.DOC_IDS.value, docIds.toIntArray())
            putInt(SavedDocsParam.SAVED_DOC_COUNT.value, savedDocCount)
        }
    )

    data object DictionaryPage : IntentNavDestination(
        NavigationAction.FragmentAdd,
        "com.solvirel.presentation.dictionary.DictionaryFragment"
    )

    data object DiscardReviewConfirmationDialog : IntentNavDestination(
        NavigationAction.SolvirelDialog,
        "com.solvirel.presentationia.reader.DiscardReviewConfirmationDialogPresenter"
    )

    data class Discover(val navBundle: Bundle? = null) : IntentNavDestination(
        NavigationAction.GlobalMenuSubarea,
        "com.solvirel.presentation.modules.DiscoverFragment",
        Bundle().apply {
            // With a null navBundle, the arguments hold only the selected-menu entry.
            navBundle?.let { putAll(it) }
            // The selected menu is always set after the caller's extras, so it cannot be overridden by them
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.BrowseTab.name)
        }
    )

    /**
     * Equals, hashCode and toString read type and args, so each throws until both lateinit fields
     * have been assigned.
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

        // A null duration contributes 0 here, matching equals, which treats two null durations as
        // equal.
        override fun hashCode(): Int = (type.hashCode() * 31 + args.hashCode()) * 31 + (duration?.hashCode() ?: 0)

        override fun toString(): String = "DismissibleMessage(type=$type, args=$args, duration=$duration)"
    }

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
            /**
             * Feedback may be null, in which case the key is stored with a null value.
             */
            putSerializable("feedback", feedback)
            putString("analytics_id", analyticsId)
            putString("page_view_id", pageViewId)
            putSerializable("from", from)
        }
    )

    companion object {
        // Lists every concrete destination type of this sealed hierarchy
        fun getSealedSubclasses() = IntentNavDestination::class.sealedSubclasses
    }
}
