package com.solvirel.navigationia.transformer

import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.annotation.StringRes
import com.solvirel.domain.entities.ObdeVioModuleEntity.Module.Content.ContentKey
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.model.AnalyticsParam
import app.model.DialogArgument
import app.model.MenuTabKey
import app.model.ProductType
import app.model.ReaderEventKey
import app.model.TabDestination
import app.model.ViewSource
import resources.AnimationIds
import app.resources.ResourceIds
import app.discovery.events.ManageSubscriptionState
import app.document.state.UnlockDocumentContract.SourcePage
import app.document.state.UnlockDocumentContract.UnlockAction

/**
 * Each subclass builds its arguments Bundle in its constructor call; for a data object that
 * happens once, and the same Bundle comes back on every use.
 */
sealed class IntentNavDestination(
    val category: NavigationAction,
    val className: String?,
    @StringRes private val titleRes: Int? = null,
    val arguments: Bundle? = null,
    val flags: Int = 0,
    @StringRes val subtitleRes: Int? = null,
    @AnimRes val enterAnimation: Int? = null,
    @AnimRes val exitAnimation: Int? = null,
    val analyticsName: String? = null,
) {
    companion object {
        /**
         * Lists only the direct subclasses of this sealed class, data objects included.
         */
        fun sealedSubclasses() = IntentNavDestination::class.sealedSubclasses
    }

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
     * viewState goes into no Bundle; a manual launch has to read it from this property.
     */
    data class ShowManageSubscription(val viewState: ManageSubscriptionState.ViewState) : IntentNavDestination(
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
            // With a null sourcePage the key is left out entirely rather than stored as null, so
            // the reader has to treat a missing key as no source.
            sourcePage?.let {
                putSerializable(
                    ReaderEventKey.UNLOCK_SOURCE.value,
                    Json.encodeToString(it),
                )
            }
            // Always written: an empty list still encodes to "[]".
            putSerializable(
                ReaderEventKey.UNLOCK_ACTION.value,
                Json.encodeToString(unlockActions),
            )
        },
    )

    /**
     * Only an exit animation is set, so entering keeps the default transition.
     */
    data object ShowMiniPlayerV3 : IntentNavDestination(
        category = NavigationAction.SubviewVisible,
        className = null,
        titleRes = ResourceIds.miniPlayerTitle,
        exitAnimation = AnimationIds.miniPlayerExit,
    )

    data class UpdatePaymentDialog(private val shouldGoToFaq: Boolean) : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.account.UpdatePaymentDialogPresenter",
        arguments = Bundle().apply {
            putBoolean(DialogArgument.SHOULD_GO_TO_FAQ.value, shouldGoToFaq)
        },
    )

    data object SubscriptionPurchaseConfirmationDialog : IntentNavDestination(
        category = NavigationAction.SolvirelDialog,
        className = "com.solvirel.presentationia.dialogs.account.SubscriptionPurchaseConfirmationDialogPresenter",
    )

    /**
     * Back navigation is blocked and there is no toolbar, so home navigation, which finishes the
     * activity, is the way out.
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

    data class UserDocumentList(
        private val title: String,
        private val userId: Int,
        private val contentKey: ContentKey,
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity(),
        className = "com.solvirel.presentation.modules.UserDocumentListFragment",
        arguments = Bundle().apply {
            // These literal keys are not drawn from a key enum, so they have to match the strings
            // the target fragment reads.
            putString("title", title)
            putInt("user_id", userId)
            putString("content_key", contentKey.value)
        },
    )

    data class Webpage(private val url: String) : IntentNavDestination(
        category = NavigationAction.Webpage,
        className = null,
        arguments = Bundle().apply {
            putString(DialogArgument.WEBPAGE_URL.value, url)
        },
    )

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
     * Bundle does not override equals, so two instances are equal only when they hold the same
     * navBundle reference, or both null.
     */
    data class TopChartsTab(private val navBundle: Bundle? = null) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.discover_modules.top_charts.TopChartsFragment",
        arguments = Bundle().apply {
            // A null navBundle leaves only the selected-menu key in the arguments.
            if (navBundle != null) {
                putAll(navBundle)
            }
            // Written after putAll, so this tab key always replaces any selected-menu value that
            // navBundle carries.
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.TopChartsTab.key)
        },
    )

    data object UnpauseSubscription : IntentNavDestination(
        category = NavigationAction.Activity2,
        className = "com.solvirel.app.account.UpdateSubscriptionActivity",
        arguments = Bundle().apply {
            putBoolean(DialogArgument.RESUME_SUBSCRIPTION_CLEAN_NAV.value, true)
        },
    )

    data object ShowEvreLiaTooltip : IntentNavDestination(
        category = NavigationAction.AddView,
        className = "com.solvirel.presentation.follow.EvreLiaTooltip",
    )

    data object ShowPodcastFollowTooltip : IntentNavDestination(
        category = NavigationAction.AddView,
        className = "com.solvirel.presentation.follow.PodcastFollowTooltip",
    )

    data object UpdateAppDialog : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
    )

    /**
     * userId is not put in arguments; the manual launch reads it from the property.
     */
    data class UserProfile(val userId: Int) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch,
        className = null,
    )

    data object TableOfContents : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.TableOfContentsFragment",
    )

    data object TableOfContentsCompose : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.TableOfContentsComposeFragment",
    )
}
