/*
 * Carries out navigation destinations for the DestinationHandler contract. handle switches to the
 * main thread, looks up the container for the destination's class in the front activity's
 * navigation graph, and maps the destination's launch type to one FragmentExchanger call or to a
 * direct action on the activity. The Boolean result tells the caller whether the destination was
 * acted on; most branches that need a target name return false when it is null, without calling
 * anything. ManualHardcodeLaunch goes to launchByHand, which builds specific screens for typed
 * destinations and passes the rest to the drawer handler, logging when that handler declines too.
 */
package com.solvirel.app.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.injection.application.DrawerNavHandler
import app.injection2.Log
import app.model.DialogArgument
import app.model.SupportLink
import app.model.AuthFlow
import app.globalnav.GlobalNavHelper
import app.navigation.core.DestinationHandler
import app.util2.NavigationGraphHost
import app.util2.getIntOrDefault
import com.solvirel.app.MainMenuActivity
import com.solvirel.api.ApiRequest
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.account.HelpCenterActivity
import com.solvirel.app.discover_modules.ModulesActivity
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.api.models.legacy.CollectionLegacy
import app.managesubscription.ManageSubscriptionFragment
import com.solvirel.app.support.SupportActivity
import com.solvirel.app.update.CheckForUpdatesTask
import com.solvirel.dataviewer.DataViewerActivity
import com.solvirel.navigationia.transformer.IntentNavDestination
import com.solvirel.navigationia.transformer.NavigationAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.FragmentExchanger

/**
 * Opens a destination the way its launch type says, through the fragment exchanger, in the
 * container that the front activity's graph gives for the destination's type. Destinations
 * launched by hand go to the code written for them; drawers, issue reports and book pages to the
 * drawer handler.
 */
class LegacyMainMenuLauncher(
    private val fragmentExchanger: FragmentExchanger,
    private val drawerNavHandler: DrawerNavHandler,
) : DestinationHandler {

    /**
     * The body runs on the main thread, since starting activities and changing fragments must
     * happen there; handle returns the value of the when.
     */
    override suspend fun handle(destination: IntentNavDestination, activity: FragmentActivity): Boolean =
        withContext(Dispatchers.Main) {
            // An activity that is not a NavigationGraphHost, or a lookup that yields null, gives
            // container 0.
            val container = (activity as? NavigationGraphHost)?.navigationGraph?.getIntOrDefault(destination::class) ?: 0
            val name = destination.launchTargetName
            val args = destination.bundle
            val enter = destination.enterAnimation
            val exit = destination.exitAnimation
            // As the value of handle, the when must cover every launch type; action is bound so
            // the single-fragment-activity branches can read their own properties.
            when (val action = destination.launchType) {
                // The destination's intent flags go along with the start.
                NavigationAction.Activity2 ->
                    name != null && fragmentExchanger.startActivityWithFlags(activity, name, args, destination.flags)
                // A missing request code is sent as 0.
                NavigationAction.LegacyActivityWithResult ->
                    name != null && fragmentExchanger.startActivityForResult(activity, name, destination.reqCode ?: 0, args)
                // Both types just finish the front activity and always report success.
                NavigationAction.ActivityBack, NavigationAction.FinishActivity -> {
                    activity.finish()
                    true
                }
                // Without an intent this launch type does nothing and returns false.
                NavigationAction.Intent2 ->
                    destination.intent?.let { fragmentExchanger.startActivityWithIntent(activity, it) } ?: false
                // The target name is the intent's action here, and the arguments its extras.
                NavigationAction.ActionIntent ->
                    (destination.intent ?: name?.let { Intent(it).putExtras(args ?: Bundle()) })?.let { fragmentExchanger.startActivityWithIntent(activity, it) } ?: false
                // A FAQ article is the support site's article of that id, on the app's support screen.
                NavigationAction.FaqArticle -> fragmentExchanger.startActivityWithIntent(activity, SupportActivity.createIntent(activity,
                    SupportLink.TERMS_OF_SERVICE.value.substringBeforeLast('/') + "/" + args?.getLong(DialogArgument.FAQ_ARTICLE_ID.value), null))
                // The URL comes from the destination's data first, else from the bundle's webpage
                // string. Example: no data and a bundle string gives an ACTION_VIEW intent for
                // that parsed URI, unless the destination has its own intent, which wins.
                NavigationAction.Webpage, NavigationAction.ImagePage -> {
                    val url = destination.data ?: destination.bundle?.getString(DialogArgument.WEBPAGE_URL.value)?.let { Uri.parse(it) }
                    val intent = destination.intent ?: url?.let { Intent(Intent.ACTION_VIEW, it) }
                    intent != null && fragmentExchanger.startActivityWithIntent(activity, intent)
                }
                // Add and replace both target the graph's container, and the target name is passed
                // for both name arguments.
                NavigationAction.FragmentAdd ->
                    name != null && fragmentExchanger.addFragmentByNameNoReplace(activity, container, name, name, args, enter, exit)
                NavigationAction.FragmentReplace ->
                    name != null && fragmentExchanger.replaceFragmentByName(activity, container, name, name, args, enter, exit)
                // Whether this replaces a fragment or starts the main menu depends on the front
                // activity; see showInMainMenu.
                NavigationAction.GlobalMenuSubarea -> showInMainMenu(destination, activity, container)
                is NavigationAction.SingleFragmentActivity2 ->
                    name != null && fragmentExchanger.startSingleFragmentActivity(activity, name, args, action.showGlobalNav, true, false, false)
                is NavigationAction.SingleFragmentActivity ->
                    name != null && fragmentExchanger.startSingleFragmentActivity(activity, name, args, false, action.singleFragmentActivityCanHaveToolbar, false, false)
                NavigationAction.DialogFragment ->
                    name != null && fragmentExchanger.showDialogFragment(activity, name, name, args)
                NavigationAction.SolvirelDialog ->
                    name != null && fragmentExchanger.showDialog(activity, name, name, args)
                // Needs no target name; the exchanger dismisses whatever progress dialog is
                // showing.
                NavigationAction.RemoveDialog -> fragmentExchanger.dismissProgressDialog(activity)
                NavigationAction.ModalDialogDrawer ->
                    name != null && fragmentExchanger.showModalDrawer(activity, name, args)
                NavigationAction.RemoveModalDialogDrawer -> fragmentExchanger.dismissModalDrawer(activity)
                NavigationAction.AddView -> name != null && fragmentExchanger.addView(activity, container, name)
                NavigationAction.RemoveView -> name != null && fragmentExchanger.removeView(activity, container, name)
                // An explicit resource id overrides the graph's container. Example: a resource id
                // of 7 shows view 7; with none, the container is shown with the enter animation.
                NavigationAction.SubviewVisible ->
                    fragmentExchanger.showView(activity, destination.launchTargetResourceId ?: container, enter)
                NavigationAction.SubviewGone ->
                    fragmentExchanger.hideView(activity, destination.launchTargetResourceId ?: container, exit)
                NavigationAction.DismissibleMessage ->
                    name != null && fragmentExchanger.showDismissibleMessage(activity, name, args)
                NavigationAction.EphemeralMessage ->
                    name != null && fragmentExchanger.showEphemeralMessage(activity, name, args)
                // The restart is only scheduled, so success is reported at once.
                NavigationAction.RestartApp -> {
                    fragmentExchanger.navigateToSplashDelayed(activity)
                    true
                }
                // popBackStackImmediate returns false when there is nothing to pop, which reports
                // the destination as not handled.
                NavigationAction.Backup -> activity.supportFragmentManager.popBackStackImmediate()
                // Every type that needs code of its own is routed through launchByHand.
                NavigationAction.ManualHardcodeLaunch -> launchByHand(destination, activity)
            }
        }

    /**
     * In the main menu the target replaces the tab's content; anywhere else the main menu is
     * started with the destination's arguments, which name the tab to select.
     */
    private fun showInMainMenu(destination: IntentNavDestination, activity: FragmentActivity, container: Int): Boolean {
        // A missing name fails before either path, so nothing is started.
        val name = destination.launchTargetName ?: return false
        if (activity is MainMenuActivity) {
            return fragmentExchanger.replaceFragmentByName(activity, container, name, name, destination.bundle, destination.enterAnimation, destination.exitAnimation)
        }
        // Outside the main menu, the destination's flags and bundle travel on the intent that
        // starts MainMenuActivity.
        val intent = Intent(activity, MainMenuActivity::class.java).addFlags(destination.flags)
        destination.bundle?.let { intent.putExtras(it) }
        return fragmentExchanger.startActivityWithIntent(activity, intent)
    }

    /**
     * Typed destinations with their own screen code return true once started;
     * ShowManageSubscription and HideManageSubscription return the exchanger's result; anything
     * else is left to the drawer handler.
     */
    private suspend fun launchByHand(destination: IntentNavDestination, activity: FragmentActivity): Boolean =
        when (destination) {
            is IntentNavDestination.AccountFlow -> {
                AccountFlowActivity.AccountFlowBuilder(activity, destination.source)
                    .setLandingPage(destination.flowEntryPage)
                    .setFlowAction(destination.flowAction)
                    .apply {
                        // The optional builder values are only set when the destination carries
                        // them.
                        destination.offerSubscription?.let { setOfferSubscription(it) }
                        destination.referringDocId?.let { setDocId(it) }
                        destination.userIdToBlock?.let { setBlockId(it) }
                    }
                    .start()
                true
            }
            // The subscribe offer on the account flow's own screen (AccountFlowNavHandler's modal page).
            is IntentNavDestination.AccountFlowModal -> {
                AccountFlowActivity.AccountFlowBuilder(activity, destination.source).setLandingPage(AuthFlow.SUBSCRIBE_MODAL).start()
                true
            }
            is IntentNavDestination.InterestPage -> {
                // A category's page: the interest's modules, as ModulesNavigator opens them.
                GlobalNavHelper.startActivityWithNav(activity, ModulesActivity.Builder(activity, ApiRequest.InterestRequest.create(destination.interestId, null))
                    .interestId(destination.interestId).scrollingTitle(true).build(), false)
                true
            }
            // A collection, a user's profile and the manage-subscription drawer (its fragment reads the view state).
            is IntentNavDestination.Collection -> {
                // The collection is opened from a CollectionLegacy holding only its server id.
                CollectionViewFragment.launch(CollectionLegacy(serverId = destination.collectionId), activity, destination.referrer)
                true
            }
            is IntentNavDestination.UserProfile -> {
                // A user profile opens through ModulesNavigator with the user's id and no further
                // argument.
                ModulesNavigator.openInterestModules(activity, destination.userId, null)
                true
            }
            is IntentNavDestination.ShowManageSubscription -> fragmentExchanger.showModalDrawer(activity,
                ManageSubscriptionFragment::class.java.name, Bundle().apply { putSerializable("view_state", destination.viewState) })
            is IntentNavDestination.HideManageSubscription -> fragmentExchanger.dismissModalDrawer(activity)
            is IntentNavDestination.UpdateAppDialog -> {
                CheckForUpdatesTask.startUpdate(activity)
                true
            }
            // The help center on its own screen (the FAQ row's destination for signed-out users).
            is IntentNavDestination.SettingsKnowledgeBase -> {
                HelpCenterActivity.startHelpCenter(activity)
                true
            }
            // The data viewer, given the app's preference files (by name) and its data directory.
            is IntentNavDestination.SettingsDataViewer -> {
                val dataDir = activity.applicationInfo.dataDir
                // list() gives null when the folder is missing, which becomes an empty list; the
                // suffix is stripped from each name. Example: settings.xml becomes settings.
                val prefsFiles = File(dataDir, "shared_prefs").list().orEmpty().map { it.removeSuffix(".xml") }
                DataViewerActivity.start(activity, ArrayList(prefsFiles), arrayListOf(dataDir))
                true
            }
            else -> drawerNavHandler.handle(destination, activity).also { handled ->
                if (!handled) Log.warningWithTag(TAG, "No launch written for $destination")
            }
        }

    /**
     * TAG labels the warning logged when no handler takes a destination.
     */
    companion object {
        private const val TAG = "LegacyMainMenuLauncher"
    }
}
