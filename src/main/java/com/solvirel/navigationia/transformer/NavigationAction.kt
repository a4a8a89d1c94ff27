package com.solvirel.navigationia.transformer

/**
 * How a destination is launched: the launcher (LegacyMainMenuLauncher) reads it together with the
 * destination's target name, arguments and flags.
 */
sealed class NavigationAction {
    /** Starts the target activity. */
    data object Activity2 : NavigationAction()

    /** Starts the target activity for a result, with the destination's request code. */
    data object LegacyActivityWithResult : NavigationAction()

    /** Finishes the current activity, going back to the one below. */
    data object ActivityBack : NavigationAction()

    data object FinishActivity : NavigationAction()

    /** Starts the destination's own intent. */
    data object Intent2 : NavigationAction()

    data object ActionIntent : NavigationAction()

    /** Opens the destination's link in the browser. */
    data object Webpage : NavigationAction()

    data object FaqArticle : NavigationAction()

    data object ImagePage : NavigationAction()

    /** Adds the target fragment to the main container, keeping what is there. */
    data object FragmentAdd : NavigationAction()

    /** Replaces the main container's fragment with the target. */
    data object FragmentReplace : NavigationAction()

    /** Shows the target fragment as a subarea of the main menu's tab. */
    data object GlobalMenuSubarea : NavigationAction()

    /** Shows the target fragment in a SingleFragmentActivity. */
    data class SingleFragmentActivity2(val showGlobalNav: Boolean = false) : NavigationAction()

    data class SingleFragmentActivity(
        val singleFragmentActivityCanHaveToolbar: Boolean = true,
        val singleFragmentActivityHasHomeButtonIfExists: Boolean = true,
        val singleFragmentActivityDisallowBackNavigation: Boolean = false,
        val singleFragmentActivityFinishOnHomeNavigation: Boolean = false,
    ) : NavigationAction()

    /** Shows the target dialog fragment. */
    data object DialogFragment : NavigationAction()

    /** Shows the dialog whose presenter class is the target. */
    data object SolvirelDialog : NavigationAction()

    data object RemoveDialog : NavigationAction()

    data object ModalDialogDrawer : NavigationAction()

    data object RemoveModalDialogDrawer : NavigationAction()

    /** Adds the target view over the activity's content. */
    data object AddView : NavigationAction()

    data object RemoveView : NavigationAction()

    data object SubviewVisible : NavigationAction()

    data object SubviewGone : NavigationAction()

    /** Shows the message whose presenter class is the target. */
    data object DismissibleMessage : NavigationAction()

    data object EphemeralMessage : NavigationAction()

    data object RestartApp : NavigationAction()

    /** Pops the back stack. */
    data object Backup : NavigationAction()

    /** Launched by code written for the destination, not from its fields. */
    data object ManualHardcodeLaunch : NavigationAction()
}
