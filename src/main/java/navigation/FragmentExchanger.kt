/*
 * Every fragment, activity, dialog and view is named here by a class-name string, with arguments
 * in an optional Bundle and animations as nullable resource ids, so a wrong name shows up only
 * when an implementation acts on it.
 */
package navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Adds, replaces and finds fragments, starts activities and shows dialogs, messages, drawers and
 * views, each given by class name. Every Boolean result tells whether it was done.
 */
interface FragmentExchanger {
    fun addFragmentByName(activity: FragmentActivity, containerViewId: Int, fragClassName: String, uniqueTag: String, args: Bundle?, enterAnimId: Int?, exitAnimId: Int?): Boolean
    fun addFragmentByNameNoReplace(activity: FragmentActivity, containerViewId: Int, fragClassName: String, uniqueTag: String, args: Bundle?, enterAnimId: Int?, exitAnimId: Int?): Boolean
    fun replaceFragmentByName(activity: FragmentActivity, containerViewId: Int, fragClassName: String, uniqueTag: String, args: Bundle?, enterAnimId: Int?, exitAnimId: Int?): Boolean
    /**
     * requestCode comes back with the started activity's result, so the caller can tell which
     * request that result answers.
     */
    fun startActivityForResult(activity: FragmentActivity, activityClassName: String, requestCode: Int, args: Bundle?): Boolean
    fun startActivityWithIntent(activity: FragmentActivity, intent: Intent): Boolean
    fun startActivityWithFlags(activity: FragmentActivity, activityClassName: String, args: Bundle?, flags: Int): Boolean
    /**
     * Returns nothing, so a caller cannot learn whether the delayed splash navigation happened.
     */
    fun navigateToSplashDelayed(activity: FragmentActivity)
    /**
     * This method and startIntentInNewTask take no activity, unlike the other start methods.
     */
    fun startActivityByName(activityClassName: String, args: Bundle?): Boolean
    fun showDialogFragment(activity: FragmentActivity, fragClassName: String, uniqueTag: String, args: Bundle?): Boolean
    fun dismissProgressDialog(activity: FragmentActivity): Boolean
    fun startIntentInNewTask(intent: Intent): Boolean
    fun startSingleFragmentActivity(activity: FragmentActivity, fragmentClassName: String, args: Bundle?, showGlobalNav: Boolean, showActionBar: Boolean, edgeToEdge: Boolean, transparentBackground: Boolean): Boolean
    /**
     * addView and removeView take a plain Activity and the same layoutId and viewClassName pair.
     */
    fun addView(activity: Activity, layoutId: Int, viewClassName: String): Boolean
    fun removeView(activity: Activity, layoutId: Int, viewClassName: String): Boolean
    fun showModalDrawer(activity: FragmentActivity, contentFragmentClassName: String, args: Bundle?): Boolean
    fun dismissModalDrawer(activity: FragmentActivity): Boolean
    /**
     * findFragment forwards to this method, so an implementation that overrides it changes both
     * lookups.
     */
    fun findFragmentInContainer(activity: FragmentActivity, containerViewId: Int): Fragment?
    fun showView(activity: FragmentActivity, viewId: Int, enterAnimId: Int?): Boolean
    /**
     * Pairs with showView by viewId; exitAnimId, like enterAnimId there, may be null.
     */
    fun hideView(activity: FragmentActivity, viewId: Int, exitAnimId: Int?): Boolean
    fun showEphemeralMessage(activity: FragmentActivity, presenterClassName: String, args: Bundle?): Boolean
    fun showDismissibleMessage(activity: FragmentActivity, presenterClassName: String, args: Bundle?): Boolean
    /**
     * The dialog is named by a model class name here, not by a fragment class name as in
     * showDialogFragment.
     */
    fun showDialog(activity: FragmentActivity, solvirelDialogModelName: String, uniqueTag: String, args: Bundle?): Boolean

    /** The fragment shown in the given container, or null. */
    fun findFragment(activity: FragmentActivity, containerViewId: Int): Fragment? = findFragmentInContainer(activity, containerViewId)
}
