package com.solvirel.navigationia.transformer

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import app.model.AnnotationParam
import app.model.AuthFlow
import app.model.Brand
import app.model.BuildFlavor
import app.model.DialogArgument
import app.model.MenuTabKey
import app.model.PaywallTrigger
import app.model.PodcastExtraKey
import app.model.Referrer
import app.model.ScreenName
import app.model.StorageKey
import app.model.TabDestination
import app.resources.AppResourceIds
import app.subscription.BrandConfig
import com.solvirel.domain.entities.Annotation2
import com.solvirel.navigationia.transformer.NavigationAction.Activity2
import com.solvirel.navigationia.transformer.NavigationAction.AddView
import com.solvirel.navigationia.transformer.NavigationAction.DismissibleMessage
import com.solvirel.navigationia.transformer.NavigationAction.FragmentReplace
import com.solvirel.navigationia.transformer.NavigationAction.GlobalMenuSubarea
import com.solvirel.navigationia.transformer.NavigationAction.Intent2
import com.solvirel.navigationia.transformer.NavigationAction.ManualHardcodeLaunch
import com.solvirel.navigationia.transformer.NavigationAction.SolvirelDialog
import com.solvirel.navigationia.transformer.NavigationAction.SingleFragmentActivity2
import java.net.URLEncoder
import ui.fragments.parseUri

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
) {
    /**
     * Computed from the runtime class, so each subclass reports its own name, such as "Account".
     */
    val simpleName: String = javaClass.simpleName

    companion object {
        /**
         * Lists direct subclasses only and needs kotlin-reflect at runtime.
         */
        fun getSealedSubclasses() = IntentNavDestination::class.sealedSubclasses
    }

    // Appends the launching brand and the referrer as query parameters.
    fun String.withTrackingParams(sourceBrand: Brand, referrer: Referrer): String {
        // Uses "&" if the link already has a query, else "?". Example: "a/b" becomes
        // "a/b?launched_from_source=X&referrer=Y" and "a?x=1" becomes
        // "a?x=1&launched_from_source=X&referrer=Y". Values are appended without URL encoding.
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
        return Intent().apply {
            action = Intent.ACTION_VIEW
            // Limits resolution to the destination brand's package for this build flavor, so no
            // other app handles the link.
            setPackage(BrandConfig.getPackageName(destinationBrand, buildType))
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = deepLink.withTrackingParams(sourceBrand, referrer).parseUri()
            // NEW_TASK allows a start from a non-activity context; CLEAR_TOP with SINGLE_TOP
            // reuses a running instance through onNewIntent instead of stacking a copy.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    data object Account : IntentNavDestination(
        launchType = FragmentReplace, launchTargetName = "com.solvirel.presentation.account.AccountFragment"
    )

    data object AiAssistant : IntentNavDestination(
        launchType = GlobalMenuSubarea,
        launchTargetName = "com.solvirel.presentation.ai.AiAssistantFragment",
        bundle = Bundle().apply {
            this.putString(MenuTabKey.SELECTED_MENU.value, TabDestination.AiAssistantTab.instance.name)
        }
    )

    data object AiAssistantTooltip : IntentNavDestination(
        launchType = AddView,
        launchTargetName = "com.solvirel.presentation.ai.AiAssistantTooltip",
    )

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

    data class AccountFlowModal(
        val source: ScreenName,
        val referringDocId: Int,
    ) : IntentNavDestination(
        launchType = ManualHardcodeLaunch,
    )

    data class AddDocumentsToUserCollection(
        val docIds: List<Int>,
    ) : IntentNavDestination(
        launchType = ManualHardcodeLaunch,
    )

    data class AppIntroPage(
        private val appIntroState: Int,
        private val docId: Int?,
        private val isSaveDocument: Boolean
    ) : IntentNavDestination(
        launchType = Activity2,
        launchTargetName = "com.solvirel.app.appintro.AppIntroActivity",
        bundle = Bundle().apply {
            // DOC_ID is written only when present, so readers must treat a missing key as no
            // document.
            docId?.let { this.putInt(StorageKey.DOC_ID.value, docId) }
            this.putInt(StorageKey.APP_INTRO_STATE.value, appIntroState)
            this.putBoolean(StorageKey.SAVE_DOCUMENT.value, isSaveDocument)
        },
    )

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
                // The when is exhaustive over Brand, so adding a brand fails to compile until it
                // has an app id here.
                val appId = when (brandIdentity) {
                    Brand.PREMIUM -> resources.getString(AppResourceIds.PREMIUM_APP_ID)
                    Brand.DOCUMENTS -> resources.getString(AppResourceIds.DOCUMENTS_APP_ID)
                }
                val urlAppId = "market://details?id=$appId"
                val urlFromParameter = deepLink?.let {
                    val encodedUrl = URLEncoder.encode(deepLink, Charsets.UTF_8.name())
                    "$urlAppId&url=$encodedUrl"
                }
                // A null deep link yields the bare details page for the app id.
                val mostUrl = urlFromParameter ?: urlAppId
                val uri: Uri = Uri.parse(mostUrl)
                return Intent(Intent.ACTION_VIEW, uri)
            }
        }
    }

    data class AlertDialog(
        private val title: String?, private val body: String?, private val button: String?,
        private val closeBehavior: String
    ) : IntentNavDestination(
        launchType = SolvirelDialog,
        launchTargetName = "com.solvirel.presentationia.dialogs.AlertDialogPresenter",
        bundle = Bundle().apply {
            /**
             * A null title, body or button is stored as a null string value under its key.
             */
            putString(DialogArgument.DIALOG_TITLE.value, title)
            putString(DialogArgument.DIALOG_BODY.value, body)
            putString(DialogArgument.DIALOG_BUTTON.value, button)
            putString(DialogArgument.DIALOG_CLOSE_BEHAVIOR.value, closeBehavior)
        }
    )

    data class AllEpisodesPage(private val podcastSeriesId: Int) : IntentNavDestination(
        launchType = SingleFragmentActivity2(showGlobalNav = true),
        launchTargetName = "com.solvirel.presentation.modules.PodcastEpisodeListFragment",
        bundle = Bundle().apply {
            putInt(PodcastExtraKey.EXTRA_PODCAST_DOCUMENT_ID.value, podcastSeriesId)
        }
    )

    data class AnnotationDeletedMessage(
        private val annotationType: Annotation2.AnnotationType2
    ) : IntentNavDestination(
        launchType = DismissibleMessage,
        launchTargetName = "com.solvirel.presentationia.dialogs.reader.AnnotationDeletedMessagePresenter",
        bundle = Bundle().apply {
            putString(AnnotationParam.ANNOTATION_TYPE.value, annotationType.value)
        }
    )
}
