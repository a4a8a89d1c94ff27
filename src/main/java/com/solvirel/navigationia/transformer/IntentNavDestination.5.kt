package com.solvirel.navigationia.transformer

import android.content.Intent
import android.os.Bundle
import app.model.AnalyticsParam
import app.model.DialogArgument
import app.model.LibraryFilterGroup
import app.model.MagazineLinkKey
import app.model.MenuTabKey
import app.model.ReaderEventType
import app.model.TabDestination
import app.resources.AnimRes
import resources.IdRes
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.reflect.KClass

// A navigation destination: its navigation category, plus an optional target class name,
// target resource id, arguments, intent flags and animations.
sealed class IntentNavDestination(
    private val category: NavigationAction,
    private val className: String? = null,
    private val launchTargetResourceId: Int? = null,
    private val arguments: Bundle? = null,
    private val flags: Int = 0,
    private val animationExitResourceId: Int? = null,
    private val isWithBackStack: Boolean? = null,
    private val showMenu: Boolean? = null,
    private val animationEnterResourceId: Int? = null
) {

    companion object {
        /**
         * This lists only the direct sealed subclasses. Subclasses nested under them are not
         * included.
         */
        fun getSealedSubclasses(): List<KClass<out IntentNavDestination>> =
            IntentNavDestination::class.sealedSubclasses
    }

    /**
     * Data objects compare equal to themselves and print their own name, so each one works as a
     * single, argument-free destination.
     */
    data object GlobalBackOrUp : IntentNavDestination(category = NavigationAction.Backup)

    data object GlobalRestartApplication :
        IntentNavDestination(category = NavigationAction.RestartApp)

    data object GooglePlayPayment :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    /**
     * The arguments are built once, when the object is constructed, from the constructor values.
     */
    data class ObnoRenWithArticlesList(
        private val title: String?,
        private val issueId: Int
    ) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.magazines.ObnoRenWithArticleListFragment",
        arguments = Bundle().apply {
            /**
             * putString accepts a null title, so the key may be present with a null value.
             */
            putString(MagazineLinkKey.TITLE.value, title)
            putInt(MagazineLinkKey.ISSUE_ID.value, issueId)
        }
    )

    data object HideAiAssistantTooltip :
        IntentNavDestination(
            category = NavigationAction.RemoveView,
            className = "com.solvirel.presentation.ai.AiAssistantTooltip"
        )

    data object HideContributorListDrawer :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    data object HideLoadingSpinner :
        IntentNavDestination(category = NavigationAction.RemoveDialog)

    data object HideManageSubscription :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    data object HideMiniPlayerV3 : IntentNavDestination(
        category = NavigationAction.SubviewGone,
        launchTargetResourceId = IdRes.miniPlayerV3RootView,
        animationEnterResourceId = AnimRes.bottom_to_top_exit
    )

    data object HideQuickViewDrawer :
        IntentNavDestination(category = NavigationAction.ManualHardcodeLaunch)

    class Home(
        private val menu: TabDestination?,
        private val navBundle: Bundle?
    ) : IntentNavDestination(
        category = NavigationAction.GlobalMenuSubarea,
        className = "com.solvirel.app.home.HomeFragmentPager",
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        arguments = Bundle().apply {
            menu?.let {
                // Only a HomeTab menu with a non-null tab adds a selected sub-tab. Any other menu
                // adds nothing beyond the fixed entries.
                if (it is TabDestination.HomeTab) {
                    it.tab?.let {
                        putString(MenuTabKey.HOME_MENU_SELECTED_TAB.value, it.apiName)
                    }
                }
            }
            // The selected menu is always the home tab, whatever menu was passed in.
            putString(MenuTabKey.SELECTED_MENU.value, TabDestination.HomeTab(null).name)
            // navBundle is merged last, so any key it shares with the entries above replaces them.
            // Keep this step after the others.
            navBundle?.let {
                putAll(it)
            }
        }
    ) {
        // Home is not a data class, so equality is written out by hand. navBundle is compared with
        // Bundle.equals, which Bundle does not override, so two Homes match only when they share
        // the same Bundle instance.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Home) return false

            if (menu != other.menu) return false
            if (navBundle != other.navBundle) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable value gives 0 for null, so a null menu is allowed
            // here.
            var result = menu.hashCode()
            result = 31 * result + (navBundle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Home(menu=$menu, navBundle=$navBundle)"
        }
    }

    data class InterestListPage(private val title: String) : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.discover.InterestListFragment",
        arguments = Bundle().apply {
            /**
             * The receiver has to read this literal "title" key. It is not an enum-backed key.
             */
            putString("title", title)
        }
    )

    /**
     * interestId and contentType are not put into the arguments. They are available only as
     * properties of this class.
     */
    data class InterestPage(
        val interestId: Int,
        val contentType: LibraryFilterGroup
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    data object LatestFollowingPage :
        IntentNavDestination(
            category = NavigationAction.SingleFragmentActivity2(true),
            className = "com.solvirel.presentation.modules.LatestFollowingListFragment"
        )

    data class LatestPublicationIssues(private val publicationId: Int) :
        IntentNavDestination(
            category = NavigationAction.SingleFragmentActivity2(),
            className = "com.solvirel.presentation.library.PublicationIssueListFragment",
            arguments = Bundle().apply {
                // The publication id is stored under the FOLLOW_ID key, so the receiver reads it
                // from there.
                putInt(AnalyticsParam.FOLLOW_ID.value, publicationId)
            }
        )

    data object LibraryFollowing : IntentNavDestination(
        category = NavigationAction.SingleFragmentActivity2(true),
        className = "com.solvirel.presentation.library.LibraryFollowingFragment"
    )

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

    data object LogoutConfirmationDialog :
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.account.LogoutConfirmationDialogPresenter"
        )

    data class NavigationErrorCrossLinkDialog(private val remoteDestination: NavigationDestinations) :
        IntentNavDestination(
            category = NavigationAction.SolvirelDialog,
            className = "com.solvirel.presentationia.dialogs.branding.NavigationErrorCrossLinkDialogPresenter",
            arguments = Bundle().apply {
                // remoteDestination is passed as a Serializable, so NavigationDestinations must
                // stay serializable.
                putSerializable(DialogArgument.LAUNCH_DESTINATION.value, remoteDestination)
            }
        )

    /**
     * source is kept only as a property. No arguments Bundle is built for it.
     */
    data class NextPage(
        val source: ReaderEventType
    ) : IntentNavDestination(
        category = NavigationAction.ManualHardcodeLaunch
    )

    data object NoteCreation : IntentNavDestination(
        category = NavigationAction.FragmentAdd,
        className = "com.solvirel.presentation.document.NoteEditorFragment"
    )

}
