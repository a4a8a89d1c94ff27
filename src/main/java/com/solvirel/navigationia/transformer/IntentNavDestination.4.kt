package com.solvirel.navigationia.transformer

import android.content.Intent
import android.os.Bundle
import app.model.Brand
import app.model.BuildFlavor
import app.model.ChapterLength
import app.model.DialogArgument
import app.model.DocumentUnlockIneligibleReason
import app.model.MediaParam
import app.model.ReaderEventKey
import app.model.Referrer
import app.model.ReferrerSource
import app.model.UiMessage
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.util.collections.ListUtils

/**
 * Each destination fixes its navigation category, target class name, argument Bundle, intent flags
 * and request code when it is constructed. Bundles are built once per instance.
 */
sealed class IntentNavDestination(
    private val category: NavigationAction,
    private val className: String?,
    private val arguments: Bundle?,
    private val flags: Int,
    private val requestCode: Int?
) {

    companion object {
        // All concrete destination types of this sealed hierarchy
        fun allDestinationTypes() = IntentNavDestination::class.sealedSubclasses
    }

    data object MibeBexMenuDrawerPromo : IntentNavDestination(
        category = NavigationAction.ModalDialogDrawer,
        className = "com.solvirel.presentation.document.feedback.MibeBexPromoDrawerFragment",
        arguments = null,
        flags = 0,
        requestCode = null
    )

    /**
     * The URL and the four edge coordinates stay on the object only. Arguments is null, so none of
     * them are written to a Bundle.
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
            /**
             * The list is copied into an int array. An empty list gives an empty array, and a null
             * title is stored as a null string.
             */
            putIntArray("doc_ids", docIds.toIntArray())
            putSerializable("referrer", referrer)
        },
        flags = 0,
        requestCode = null
    )

    data class DocumentUnlockErrorDialog(
        val reason: DocumentUnlockIneligibleReason
    ) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.document.DocumentUnlockErrorDialogPresenter",
        arguments = Bundle().apply {
            // The reason is stored as a JSON string rather than as a Parcelable. The receiver must
            // decode it with kotlinx Json, using the same serializer.
            putString(
                ReaderEventKey.UNLOCK_INELIGIBLE_REASON.value,
                Json.encodeToString(reason)
            )
        },
        flags = 0,
        requestCode = null
    )

    /**
     * This is not a data class and keeps no properties, so two instances are equal only if they
     * are the same object.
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
        // The Intent is built once, with Brand.DOCUMENTS as the target brand. getIntent returns
        // this same instance on every call, so changes made by a caller carry over to later calls.
        private val intent2 = buildIntent(buildType, deepLink, sourceBrand, Brand.DOCUMENTS, referrer)
        override fun getIntent(): Intent {
            return intent2
        }
    }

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

    data object EndOfPreviewAudioplayer : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(),
        className = "com.solvirel.presentation.document.EndOfPreviewNonEpubFragment",
        arguments = null,
        flags = 0,
        requestCode = null
    )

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

    data class EphemeralMessage(
        val type: UiMessage,
        val args: List<String>,
        val duration: ChapterLength?
    ) : IntentNavDestination(
        category = NavigationAction.EphemeralMessage,
        className = "com.solvirel.presentationia.messages.DefaultEphemeralMessagePresenter",
        arguments = Bundle().apply {
            // Enums are stored by name. Renaming an enum constant breaks lookup by name on the
            // reading side. A null duration is stored as a null string.
            putString(MediaParam.CONTENT.value, type.name)
            putStringArrayList(MediaParam.ARGS.value, ListUtils.toArrayList(args))
            putString(MediaParam.DURATION.value, duration?.name)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * Unlike the other destinations here, this one uses request code 1, so its result comes back
     * under that code.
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

    data class EpubSearch(
        val searchQuery: String?
    ) : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.EpubSearchFragment",
        arguments = Bundle().apply {
            // This key is an upper-case literal, unlike the lower-case keys used by the list
            // destinations.
            putString("SEARCH_QUERY", searchQuery)
        },
        flags = 0,
        requestCode = null
    )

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

    data class FAQArticle(
        val articleId: Long,
        val withContactUsButton: Boolean
    ) : IntentNavDestination(
        category = NavigationAction.FaqArticle,
        className = null,
        arguments = Bundle().apply {
            putLong(DialogArgument.FAQ_ARTICLE_ID.value, articleId)
            putBoolean(DialogArgument.FAQ_CONTACT_US_BUTTON_VISIBLE.value, withContactUsButton)
        },
        flags = 0,
        requestCode = null
    )

    /**
     * The result code is kept only as a property and is never put into arguments. Null means no
     * code was given.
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
}
