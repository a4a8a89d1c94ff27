/*
 * Routes the app's navigation requests onto Android's fragment, activity, dialog and view APIs.
 * Fragments, views and message or dialog presenters arrive mostly as class names and are built by
 * reflection or the fragment factory. Each entry point returns a Boolean, and failures are logged
 * rather than thrown. Fragment add and replace share the container lookup helpers. Message and
 * dialog presenters are loaded on the IO dispatcher inside a shared main-thread scope, then shown
 * only if the activity's state is not yet saved.
 */
package app.injection.application

import navigation.FragmentExchanger
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.collection2.SolvirelFragmentImpl
import app.extensions.isStateSaved2
import app.injection2.Log
import app.preview2.DrawerContentLoader
import app.resources.AnimRes
import app.resources.StyleRes
import app.util3.MainThreadHandler
import com.solvirel.app.SolvirelApp
import com.solvirel.app.home.HomeContentTypeStore
import com.solvirel.app.ui.SplashActivity
import com.solvirel.app.ui.dialogs.ComposeComponentDialog
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.ui.dialogs.DefaultFormDialogFragment
import com.solvirel.app.ui.dialogs.ListPickerDialog
import com.solvirel.app.ui.dialogs.MessageDialog
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.navigationia.transformer.IntentNavDestination
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.presentationia.messages.MessagePresenter
import com.solvirel.presentationia.messages.ToastPresenter
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Application is kept only for starting activities from outside an activity context, in
 * startActivityByName and startIntentInNewTask.
 */
class FragmentExchange(private val application: Application) : FragmentExchanger {

    /**
     * A SupervisorJob means one failed presenter load does not cancel the other coroutines started
     * in this scope.
     */
    private val job: Job = SupervisorJob()

    /**
     * This scope is shared by showDismissibleMessage and showDialog; their launched blocks resume
     * on the main dispatcher after each IO load, where touching the fragment manager is allowed.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)


    /**
     * Do not pass fragments by name
     */
    private fun addFragmentInternal(activity: FragmentActivity,
                                    containerViewId: Int,
                                    fragment: Fragment,
                                    uniqueTag: String?,
                                    args: Bundle?,
                                    useReplace: Boolean,
                                    enterAnimId: Int?,
                                    exitAnimId: Int?): Boolean {

        // A fragment whose state is already saved is logged and still added, but the else-if means
        // its arguments are left unchanged in that case.
        if (fragment.isStateSaved) {
            Log.fatalWithTag(TAG, "Tried to add a new fragment but its not new, its state has already been saved.")
        } else if (args != null) {
            fragment.arguments = args
        }

        // First check for a SolvirelFragmentImpl to stack it if necessary
        var oldFragment: Fragment? = findFragmentInContainer(activity, containerViewId)
        // If the container already holds a SolvirelFragmentImpl, its own activity's manager is used
        // and the transaction always replaces, whatever useReplace says. So
        // addFragmentByNameNoReplace adds on top only when the current fragment is some other
        // type.
        val oldSolvirelFragment = oldFragment is SolvirelFragmentImpl
        // The manager is taken from the old SolvirelFragmentImpl's own activity, and that activity
        // may be null if the fragment is detached.
        val context = if (oldSolvirelFragment) oldFragment?.activity else activity
        // For example, with a SolvirelFragmentImpl already shown and useReplace false, replace is
        // still true.
        val replace = oldSolvirelFragment || useReplace

        val fragManager = context?.supportFragmentManager
        // A null or destroyed manager cannot begin a transaction, so the call fails before any
        // container work.
        if (fragManager == null || fragManager.isDestroyed) {
            Log.fatalWithTag(
                TAG,
                "FragmentManager is destroyed for activity: $context",
            )
            return false
        }

        // getContainerView returns null for id 0 or an id not found in the activity, and it logs
        // those cases itself.
        val containerView = getContainerView(activity, containerViewId)
        if (containerView == null) {
            Log.infoWithTag(TAG, "No container view in activity, launching fragment on top")
            // Without a container the fragment is added headless under its tag, with no back stack
            // entry or animations. commitAllowingStateLoss lets this commit even after state is
            // saved.
            val trans = fragManager.beginTransaction()
            trans.add(fragment, uniqueTag)
            trans.commitAllowingStateLoss()
            return true
        }

        // Make sure the previous fragment view's container is set
        val viewId = when {
            // Under a SolvirelFragmentImpl, the new fragment goes into that fragment's containerId
            // rather than into the requested container.
            oldSolvirelFragment -> {
                // A SolvirelFragmentImpl whose view is not attached to a parent gives no container
                // id, and the add is refused.
                if (oldFragment?.view?.parent == null) {
                    null
                } else {
                    (oldFragment as SolvirelFragmentImpl).containerId
                }
            }

            else -> {
                // The id read back from the found view equals containerViewId, since findViewById
                // matched on it.
                containerView.id
            }
        }

        // A null id only comes from the detached SolvirelFragmentImpl case.
        if (viewId == null) {
            Log.fatalWithTag(TAG, "old fragment view or old fragment parent view is null")
            return false
        }

        // Perform the transaction
        val trans = fragManager.beginTransaction()

        // add transition animations if available
        val frags = fragManager.fragments
        // When the manager holds no fragments yet, the first fragment gets no back stack entry and
        // no animations, so a pop cannot leave the container empty. Every later add can be popped.
        if (frags.isNotEmpty()) {
            trans.addToBackStack(null)
            // Custom animations need both ids; if either is null, all four defaults are used,
            // including the pop pair. The caller's pair gives no pop animations.
            if (enterAnimId != null && exitAnimId != null) {
                trans.setCustomAnimations(enterAnimId, exitAnimId)
            } else {
                trans.setCustomAnimations(
                    AnimRes.enterAnim,
                    AnimRes.exitAnim,
                    AnimRes.popEnterAnim,
                    AnimRes.popExitAnim,
                )
            }
        }

        if (replace) {
            trans.replace(viewId, fragment, uniqueTag)
        } else {
            trans.add(viewId, fragment, uniqueTag)
        }

        // Unlike the headless path, a plain commit is used here, so a commit after state is saved
        // is not tolerated.
        trans.commit()
        return true
    }

    private fun getContainerView(activity: FragmentActivity, containerViewId: Int): ViewGroup? {
        // An id of 0 is treated as no container at all, and no lookup is tried.
        if (containerViewId == 0) {
            Log.fatalWithTag(
                TAG,
                "Can't get container view with ID = " + containerViewId + " for activity " +
                        activity + ", consider adding a container view if the activity has to manage fragments"
            )
            return null
        }

        val view = activity.findViewById<ViewGroup>(containerViewId)
        if (view == null) {
            // getResourceName throws for an id with no resource, so "invalid" is substituted for
            // the log message only.
            val resName: String? = try {
                activity.getResources().getResourceName(containerViewId)
            } catch (e: Exception) {
                "invalid"
            }

            Log.fatalWithTag(
                TAG,
                "Can't get container view with ID " + resName + " for activity " + activity + " : view is null"
            )
        }
        // The view may be null here, and callers take that as no container.
        return view
    }

    /**
     * The fragment is built by the activity manager's FragmentFactory with the activity's class
     * loader. Any Throwable, such as an unknown class or a failing constructor, becomes a logged
     * null.
     */
    private fun createFragment(activity: FragmentActivity, fragClassName: String): Fragment? {
        val loader = activity.getClassLoader()
        try {
            return activity
                .supportFragmentManager
                .fragmentFactory
                .instantiate(loader, fragClassName)
        } catch (t: Throwable) {
            Log.fatalWithThrowable(TAG, "Cannot navigate to Fragment - " + t.message, t)
            return null
        }
    }

    /**
     * The view class is loaded by the context's class loader and is built by reflection rather
     * than inflated from XML.
     */
    private fun createView(context: Context, viewClassName: String): View? {
        try {
            val loader = context.getClassLoader()
            val viewClass = loader.loadClass(viewClassName)
            // The constructor at index 0 is given just the context. If it needs other parameters,
            // newInstance throws and null is returned.
            val constructor = viewClass.constructors[0]
            return constructor.newInstance(*arrayOf<Any>(context)) as View
        } catch (t: Throwable) {
            Log.fatalWithThrowable(TAG, "Cannot Instantiate View - " + t.message + " - " + viewClassName, t)
            return null
        }
    }


    /**
     * Add a Fragment to a given container view ID
     */
    fun addFragment(
        activity: FragmentActivity,
        containerViewId: Int,
        fragment: Fragment,
        uniqueTag: String,
        args: Bundle?,
        enterAnimId: Int?,
        exitAnimId: Int?
    ): Boolean {
        // This public add always passes useReplace true, so the current fragment in the container
        // is replaced.
        return addFragmentInternal(
            activity,
            containerViewId,
            fragment,
            uniqueTag,
            args,
            true,
            enterAnimId,
            exitAnimId
        )
    }

    /**
     * Builds the fragment from its class name, then replaces through addFragment. It returns false
     * when the class cannot be instantiated.
     */
    override fun addFragmentByName(
        activity: FragmentActivity,
        containerViewId: Int,
        fragClassName: String,
        uniqueTag: String,
        args: Bundle?,
        enterAnimId: Int?,
        exitAnimId: Int?,
    ): Boolean {
        // The args are not set here; addFragmentInternal applies them.
        val fragment = createFragment(activity, fragClassName)

        return fragment?.let {
            addFragment(
                activity,
                containerViewId,
                it,
                uniqueTag,
                args,
                enterAnimId = enterAnimId,
                exitAnimId = exitAnimId,
            )
        } ?: false
    }

    /**
     * Adds the fragment on top of the container without replacing the current one.
     */
    override fun addFragmentByNameNoReplace(
        activity: FragmentActivity,
        containerViewId: Int,
        fragClassName: String,
        uniqueTag: String,
        args: Bundle?,
        enterAnimId: Int?,
        exitAnimId: Int?,
    ): Boolean {
        val fragment = createFragment(activity, fragClassName)

        return fragment?.let {
            addFragmentInternal(
                activity,
                containerViewId,
                it,
                uniqueTag,
                args,
                false,
                enterAnimId,
                exitAnimId
            )
        } ?: false
    }

    /**
     * Clears the whole back stack, then replaces the container's fragment, and runs both at once.
     * The args must already be set on the fragment.
     */
    fun replaceFragment(
        activity: FragmentActivity,
        containerViewId: Int,
        fragment: Fragment,
        uniqueTag: String,
        enterAnimId: Int?,
        exitAnimId: Int?
    ): Boolean {
        val fm = activity.supportFragmentManager

        // supportFragmentManager is non-null in Kotlin, so in practice only the destroyed check
        // decides.
        if (fm == null || fm.isDestroyed) {
            Log.fatalWithTag(TAG, "Cannot replace fragment when manager is destroyed: $activity")
            return false
        }

        val trans = fm.beginTransaction()

        // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every entry. It is
        // queued before this transaction commits, so it runs first.
        val stacked = fm.backStackEntryCount
        if (stacked > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // add transition animations if present
        if (enterAnimId != null && exitAnimId != null) {
            // Unlike addFragmentInternal, no default animations are used when an id is missing.
            trans.setCustomAnimations(enterAnimId, exitAnimId)
        }

        // The current fragment is removed explicitly as well, which also covers the no-container
        // fallback that picks the last fragment.
        val oldFragment = findFragmentInContainer(activity, containerViewId)
        if (oldFragment != null) {
            trans.remove(oldFragment)
        }

        val containerView = getContainerView(activity, containerViewId)
        if (containerView != null) {
            trans.replace(containerView.id, fragment, uniqueTag)
        } else {
            Log.infoWithTag(TAG, "No container view in activity, launching fragment on top")
            trans.add(fragment, uniqueTag)
        }

        // executePendingTransactions runs the queued pop and this transaction right away, so the
        // new fragment is in place when the method returns.
        trans.commitAllowingStateLoss()
        fm.executePendingTransactions()

        return true
    }

    override fun replaceFragmentByName(
        activity: FragmentActivity,
        containerViewId: Int,
        fragClassName: String,
        uniqueTag: String,
        args: Bundle?,
        enterAnimId: Int?,
        exitAnimId: Int?
    ): Boolean {
        val fragment = createFragment(activity, fragClassName)
        if (fragment != null) {
            // The args are assigned even when null, which clears any arguments the factory may
            // have set.
            fragment.arguments = args
            return replaceFragment(
                activity,
                containerViewId,
                fragment,
                uniqueTag,
                enterAnimId,
                exitAnimId
            )
        }
        return false
    }

    /**
     * The component is built from the application's package name and the given class name, so only
     * activities in this package can be reached. Only ActivityNotFoundException is caught; other
     * launch errors propagate.
     */
    override fun startActivityForResult(
        activity: FragmentActivity,
        activityClassName: String,
        requestCode: Int,
        args: Bundle?
    ): Boolean {
        val packageName = SolvirelApp.getInstance().getPackageName()

        val intent = Intent()
        intent.setComponent(ComponentName(packageName, activityClassName))
        if (args != null) {
            intent.putExtras(args)
        }

        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Log.fatalWithTag(TAG, "No such activity for result. $activityClassName.  Not found.")
            return false
        }

        return true
    }

    /**
     * Nothing is caught here, so any launch exception reaches the caller, and the result is always
     * true.
     */
    override fun startActivityWithIntent(activity: FragmentActivity, intent: Intent): Boolean {
        activity.startActivity(intent)
        return true
    }

    override fun startActivityWithFlags(
        activity: FragmentActivity,
        activityClassName: String,
        args: Bundle?,
        flags: Int
    ): Boolean {
        val packageName = SolvirelApp.getInstance().getPackageName()

        val intent = Intent()
        intent.setComponent(ComponentName(packageName, activityClassName))

        if (args != null) {
            intent.putExtras(args)
        }
        // addFlags ORs the given flags in; this new Intent has none of its own.
        intent.addFlags(flags)

        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.fatalWithTag(TAG, "No such activity $activityClassName")
            return false
        }

        return true
    }

    /**
     * The home content store is reset and refreshed before the splash starts. CLEAR_TOP with
     * SINGLE_TOP brings back an existing splash instance above which activities are cleared, and
     * the caller is then finished.
     */
    private fun navigateToSplash(activity: FragmentActivity) {
        val store = HomeContentTypeStore.getInstance()
        store.resetAndReload()
        store.refreshAllHomeModules()
        val intent = Intent(activity, SplashActivity::class.java)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        activity.startActivity(intent)
        activity.finish()
    }

    override fun navigateToSplashDelayed(activity: FragmentActivity) {
        // The splash switch is handed to MainThreadHandler.post instead of running inside this
        // call.
        MainThreadHandler.post { navigateToSplash(activity) }
    }

    override fun startActivityByName(activityClassName: String, args: Bundle?): Boolean {
        val intent = Intent()
        // FLAG_ACTIVITY_NEW_TASK is required because the start is made from the Application
        // context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val packageName = SolvirelApp.getInstance().getPackageName()
        intent.setComponent(ComponentName(packageName, activityClassName))
        if (args != null) {
            intent.putExtras(args)
        }

        try {
            application.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.fatalWithTag(TAG, "No such activity for result. $activityClassName.  Not found.")
            return false
        }

        return true
    }

    /**
     * Instantiates the class, checks that it is a DialogFragment, and shows it under the tag with
     * the app's dialog theme. Any other fragment type is logged and returns false.
     */
    override fun showDialogFragment(
        activity: FragmentActivity,
        fragClassName: String,
        uniqueTag: String,
        args: Bundle?
    ): Boolean {
        val fragment = createFragment(activity, fragClassName)

        if (fragment != null) {
            if (fragment is DialogFragment) {
                fragment.arguments = args

                // setStyle must come before show, since the style is read when the dialog is
                // created.
                fragment.setStyle(
                    DialogFragment.STYLE_NORMAL,
                    StyleRes.dialogTheme
                )

                fragment.show(activity.supportFragmentManager, uniqueTag)
                return true
            } else {
                Log.fatalWithTag(TAG, "Class Name provided is not a DialogFragment")
            }
        }

        return false
    }

    override fun dismissProgressDialog(activity: FragmentActivity): Boolean {
        val fm = activity.supportFragmentManager
        // The progress dialog is looked up under the simple class name of
        // IntentNavDestination.LoadingSpinner, so it must have been shown under that tag.
        val dialogFragment = fm.findFragmentByTag(IntentNavDestination.LoadingSpinner::class.java.getSimpleName())

        if (dialogFragment != null) {
            val trans = fm.beginTransaction()
            trans.remove(dialogFragment)
            trans.commit()
            return true
        } else {
            Log.fatalWithTag(TAG, "Could not find progress dialog")
            return false
        }
    }

    override fun startIntentInNewTask(intent: Intent): Boolean {
        // The flag is added to the caller's own Intent object, which the caller will see too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
        return true
    }

    /**
     * Delegates to SingleFragmentActivity's builder. A null args becomes an empty Bundle, and any
     * Exception from building or starting becomes a logged false.
     */
    override fun startSingleFragmentActivity(
        activity: FragmentActivity,
        fragmentClassName: String,
        args: Bundle?,
        showGlobalNav: Boolean,
        showActionBar: Boolean,
        edgeToEdge: Boolean,
        transparentBackground: Boolean,
    ): Boolean {
        return try {
            SingleFragmentActivity.Builder.forClassName(fragmentClassName)
                .addArguments(args ?: Bundle())
                .setShowGlobalNav(showGlobalNav)
                .setShowActionBar(showActionBar)
                .setEdgeToEdge(edgeToEdge)
                .setTransparentBackground(transparentBackground)
                .start(activity)

            true
        } catch (e: Exception) {
            Log.fatalWithTag(TAG,e.toString())
            false
        }
    }

    /**
     * The root must be a ViewGroup found by layoutId; otherwise the thrown Exception reaches the
     * catch and gives false.
     */
    override fun addView(activity: Activity, layoutId: Int, viewClassName: String): Boolean {
        try {
            val root = activity.findViewById<ViewGroup>(layoutId)
                ?: throw Exception("the layoutId was not found in the activity")

            val view = createView(activity, viewClassName)

            // The add is handed to MainThreadHandler.post, and addViewSafely catches its own
            // failures, so true only means the root was found.
            MainThreadHandler.post { addViewSafely(root, view, viewClassName) }

            return true
        } catch (t: Throwable) {
            Log.fatalWithThrowable(TAG, "Could not add view - " + t.message + " - " + viewClassName, t)
            return false
        }
    }

    override fun removeView(activity: Activity, layoutId: Int, viewClassName: String): Boolean {
        try {
            val root = activity.findViewById<ViewGroup>(layoutId)
                ?: throw Exception("the layoutId was not found in the activity")

            // A throwaway instance of the class is created only to learn the id of the view to
            // remove.
            val view = createView(activity, viewClassName)
                ?: throw Exception("unable to instantiate $viewClassName for view removal")

            // The new instance only supplies the id of the view to remove
            val viewToRemove = root.findViewById<View>(view.id)

            // If no child matches that id, viewToRemove is null when it is passed on.
            MainThreadHandler.post { removeViewSafely(root, viewToRemove) }

            return true
        } catch (t: Throwable) {
            Log.fatalWithThrowable(TAG, "Could not remove view - " + t.message + " - " + viewClassName, t)
            return false
        }
    }

    /**
     * Any drawer already under MODAL_DRAWER_FRAGMENT_NAME is dismissed before the new content
     * fragment from DrawerContentLoader is shown under the same tag.
     */
    override fun showModalDrawer(activity: FragmentActivity, contentFragmentClassName: String, args: Bundle?): Boolean {
        dismissModalDrawer(activity)

        DrawerContentLoader.createFragment(activity, contentFragmentClassName, args)
            .show(activity.supportFragmentManager, MODAL_DRAWER_FRAGMENT_NAME)

        return true
    }

    /**
     * Only a DialogFragment under the drawer tag is dismissed. The result is true even when none
     * exists.
     */
    override fun dismissModalDrawer(activity: FragmentActivity): Boolean {
        val fragment: Fragment? = activity.supportFragmentManager
            .findFragmentByTag(MODAL_DRAWER_FRAGMENT_NAME)

        val drawer = fragment as? DialogFragment

        drawer?.let { it.dismiss() }

        return true
    }

    /**
     * Returns the fragment in the container or, with no container, the most recently listed
     * fragment. Both add and replace use it to find the current fragment.
     */
    override fun findFragmentInContainer(
        activity: FragmentActivity,
        containerViewId: Int
    ): Fragment? {

        // Try to get current fragment
        val containerView = getContainerView(activity, containerViewId)
        return when {
            // findFragmentById matches the fragment whose view sits in that container.
            containerView != null -> activity.supportFragmentManager.findFragmentById(
                containerView.id
            )

            else -> {
                Log.infoWithTag(
                    TAG,
                    "No container view present for activity $activity - consider supplying one if your activity needs to track fragments"
                )

                // Without a container view, fall back to the most recently added fragment when the back stack is not empty
                val stacked = activity.supportFragmentManager.backStackEntryCount
                when {
                    // With no container and an empty back stack, null is returned even if headless
                    // fragments exist. Example: two back stack entries with fragments [A, B] gives
                    // B.
                    stacked > 0 -> activity.supportFragmentManager.fragments.lastOrNull()
                    else -> null
                }
            }
        }
    }

    /**
     * A missing view is skipped silently and the result is still true. A null enterAnimId falls
     * back to the fade-in animation.
     */
    override fun showView(activity: FragmentActivity, viewId: Int, enterAnimId: Int?): Boolean {

        activity.findViewById<View>(viewId)?.let {
            val anim = when (enterAnimId) {
                null -> AnimationUtils.loadAnimation(activity, AnimRes.fadeInAnim)
                else -> AnimationUtils.loadAnimation(activity, enterAnimId)
            }

            // The view is made visible before its animation starts, so the enter animation plays
            // on a shown view.
            it.visibility = View.VISIBLE
            it.startAnimation(anim)
        }

        return true
    }

    /**
     * Like showView, a missing view gives true, and a null exitAnimId falls back to fade-out.
     */
    override fun hideView(activity: FragmentActivity, viewId: Int, exitAnimId: Int?): Boolean {

        activity.findViewById<View>(viewId)?.let {
            val anim = when (exitAnimId) {
                null -> AnimationUtils.loadAnimation(activity, AnimRes.fadeOutAnim)
                else -> AnimationUtils.loadAnimation(activity, exitAnimId)
            }

            anim.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation?) {}

                override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                    // GONE is set only when the animation ends, so the view stays visible while it
                    // fades out.
                    it.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            })

            it.startAnimation(anim)
        }

        return true
    }

    @Suppress("TooGenericExceptionCaught")
    override fun showEphemeralMessage(activity: FragmentActivity, presenterClassName: String, args: Bundle?): Boolean {
        try {
            // The presenter class must have a public constructor taking a single
            // ToastContextProvider. The anonymous provider exposes the calling activity and args.
            val presenterClass = Class.forName(presenterClassName)

            val constructor = presenterClass.getConstructor(ToastPresenter.ToastContextProvider::class.java)

            val ephemeralPresenter = constructor.newInstance(
                object : ToastPresenter.ToastContextProvider {
                    override val activity: FragmentActivity
                        get() = activity

                    override val arguments: Bundle?
                        get() = args
                }
            ) as ToastPresenter

            // The ephemeral presenter is shown at once, with no loading step.
            ephemeralPresenter.show()

            // Only the listed reflection and state exceptions are caught; a class that is not a
            // ToastPresenter throws ClassCastException to the caller.
            return true
        } catch (e: ClassNotFoundException) {
            Log.fatalWithThrowable(TAG, "Cannot create message presenter $presenterClassName", e)
        } catch (e: IllegalAccessException) {
            Log.fatalWithThrowable(TAG, "Cannot create message presenter $presenterClassName", e)
        } catch (e: InstantiationException) {
            Log.fatalWithThrowable(TAG, "Cannot create message presenter $presenterClassName", e)
        } catch (e: InvocationTargetException) {
            Log.fatalWithException(TAG, e)
        } catch (e: NoSuchMethodException) {
            Log.fatalWithException(TAG, e)
        } catch (e: IllegalStateException) {
            Log.fatalWithThrowable(TAG, "Cannot launch message", e)
        }

        return false
    }

    override fun showDismissibleMessage(activity: FragmentActivity, presenterClassName: String, args: Bundle?): Boolean {
        try {
            val presenterClass = Class.forName(presenterClassName)

            // The presenter class must have a public constructor taking a single
            // MessagePresenter.ContextProvider.
            val constructor = presenterClass.getConstructor(MessagePresenter.ContextProvider::class.java)

            val messagePresenter = constructor.newInstance(object : MessagePresenter.ContextProvider {
                override val activity: FragmentActivity
                    get() = activity

                override val arguments: Bundle?
                    get() = args
            }) as MessagePresenter

            scope.launch {
                // prepare() is awaited on the IO dispatcher, and the block resumes on the main
                // dispatcher afterwards.
                val presenterLoadedAndPrepared = withContext(Dispatchers.IO) {
                    messagePresenter.prepare().await()
                }
                // State is checked after the load because the activity may have saved its state
                // while loading, and showing then would not be allowed.
                if (activity.isStateSaved2()) {
                    Log.errorWithTag(TAG, "Fragment state is already saved while loading dialog. Will not launch")
                    return@launch
                }

                when (presenterLoadedAndPrepared) {
                    true -> {
                        messagePresenter.show()
                    }
                    false -> {
                        Log.fatalWithTag(TAG, "Dismissible message did not load all of its fields : presenter $presenterClassName")
                    }
                }
            }

            // True only means the load was started, not that the message will be shown.
            return true
        } catch (e: ClassNotFoundException) {
            Log.fatalWithThrowable(TAG, "Cannot create message presenter $presenterClassName", e)
        } catch (e: IllegalAccessException) {
            Log.fatalWithThrowable(TAG, "Cannot create message presenter $presenterClassName", e)
        } catch (e: InstantiationException) {
            Log.fatalWithThrowable(TAG, "Cannot create message presenter $presenterClassName", e)
        } catch (e: InvocationTargetException) {
            Log.fatalWithException(TAG, e)
        } catch (e: NoSuchMethodException) {
            Log.fatalWithException(TAG, e)
        } catch (e: IllegalStateException) {
            Log.fatalWithThrowable(TAG, "Cannot launch message", e)
        }

        return false
    }

    override fun showDialog(activity: FragmentActivity, solvirelDialogModelName: String, uniqueTag: String, args: Bundle?): Boolean {
        // The state is checked before any reflection work, so a saved activity fails fast with
        // false.
        if (activity.isStateSaved2()) {
            Log.errorWithTag(TAG, "Will not launch solvirel dialog when fragment is already saved.")
            return false
        }

        try {
            val modelClass = Class.forName(solvirelDialogModelName)

            // The dialog model class must have a public constructor taking a single
            // SolvirelDialogPresenter.ContextProvider. Its arguments are set after construction.
            val constructor = modelClass.getConstructor(SolvirelDialogPresenter.ContextProvider::class.java)

            val contextProvider = object : SolvirelDialogPresenter.ContextProvider {
                override val activity: FragmentActivity
                    get() = activity
            }

            val presenter = constructor.newInstance(contextProvider) as SolvirelDialogPresenter
            presenter.arguments = args

            scope.launch {
                val presenterLoadedAndPrepared = withContext(Dispatchers.IO) {
                    // Dialog content is loaded on the IO dispatcher, and the state is rechecked
                    // once the load finishes.
                    presenter.ensureDialogContent().await()
                }
                if (activity.isStateSaved2()) {
                    Log.errorWithTag(TAG, "Fragment state is already saved while loading dialog. Will not launch")
                    return@launch
                }

                when (presenterLoadedAndPrepared) {
                    true -> {
                        // The builder is chosen by presenter type, in this order. For example, a
                        // RadioListPicker gets ListPickerDialog.Builder, while any type matching
                        // none of the checks gets DefaultFormDialog.Builder.
                        val customViewDialog = presenter is SolvirelDialogPresenter.CustomWithInnerFragment
                                || presenter is SolvirelDialogPresenter.CustomWithInnerLayout
                        val radioListDialog = presenter is SolvirelDialogPresenter.RadioListPicker
                        val progressDialog = presenter is SolvirelDialogPresenter.Progress
                        val composeDialog = presenter is SolvirelDialogPresenter.ComposeComponent

                        val dialogFragmentBuilder = when {
                            customViewDialog -> DefaultFormDialogFragment.DefaultFormDialogBuilder()
                            radioListDialog -> ListPickerDialog.Builder()
                            progressDialog -> MessageDialog.Builder()
                            composeDialog -> ComposeComponentDialog.ComposeDialogFactory()
                            else -> DefaultFormDialog.Builder()
                        }

                        val dialog = dialogFragmentBuilder
                            .setPresenter(presenter)
                            .create()

                        // The presenter is assigned to the created dialog directly, as well as
                        // being passed to the builder.
                        dialog.presenter = presenter

                        dialog.show(activity.supportFragmentManager, uniqueTag)
                    }
                    false -> Log.fatalWithTag(TAG, "Dialog did not load all of its fields")
                }
            }

            // True means the presenter was built and loading began; a failed load is only logged
            // later.
            return true
        } catch (e: ClassNotFoundException) {
            Log.fatalWithThrowable(TAG, "Cannot create presenter $solvirelDialogModelName", e)
        } catch (e: IllegalAccessException) {
            Log.fatalWithThrowable(TAG, "Cannot create presenter $solvirelDialogModelName", e)
        } catch (e: InstantiationException) {
            Log.fatalWithThrowable(TAG, "Cannot create presenter $solvirelDialogModelName", e)
        } catch (e: InvocationTargetException) {
            Log.fatalWithException(TAG, e)
        } catch (e: NoSuchMethodException) {
            Log.fatalWithException(TAG, e)
        } catch (e: IllegalStateException) {
            Log.fatalWithThrowable(TAG, "Cannot launch solvirel Dialog", e)
        }

        return false
    }

    companion object {
        private const val TAG = "FragmentExchange"

        /**
         * This tag is shared by showModalDrawer and dismissModalDrawer to find the one drawer.
         */
        private const val MODAL_DRAWER_FRAGMENT_NAME = "ModalDrawerDialog"

        /**
         * Add failures run outside the caller's try block, so they are caught and logged here.
         */
        private fun addViewSafely(root: ViewGroup, view: View?, viewClassName: String) {
            try {
                root.addView(view)
            } catch (t: Throwable) {
                Log.errorWithThrowable(TAG, "Could not add view - " + t.message + " - " + viewClassName, t)
            }
        }

        /**
         * Unlike addViewSafely, nothing is caught here.
         */
        private fun removeViewSafely(root: ViewGroup, viewToRemove: View?) {
            root.removeView(viewToRemove)
        }
    }
}
