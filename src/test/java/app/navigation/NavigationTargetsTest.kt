package app.navigation

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import app.data.NavigationController
import app.di3.ServiceLocator
import com.solvirel.app.AppTestRunner
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.navigationia.transformer.NavigationAction
import com.solvirel.presentation.account.onboarding.SubscriberOnboardingFragment
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NavigationTargetsTest {

    /**
     * Every argument-free destination, mapped as the navigator maps it, names a target that the
     * launcher can open: an activity registered in the manifest, a fragment class, or a class.
     * EndOfPreviewOld is left aside: no code navigates there, and the first commit holds no class
     * under the name it gives.
     */
    @Test
    fun everyDestinationTargetResolves() {
        val app = RuntimeEnvironment.getApplication()
        val mapper = IntentNavDestinationMapper(app)
        val unresolved = mutableListOf<String>()
        var checked = 0
        for (dest in objects(NavigationDestinations::class.java)) {
            val target = mapper.toIntentDestination(dest) ?: continue
            val name = target.launchTargetName ?: continue
            if (dest == NavigationDestinations.EndOfPreviewOld) continue
            checked++
            try {
                when (target.launchType) {
                    NavigationAction.Activity2, NavigationAction.LegacyActivityWithResult ->
                        app.packageManager.getActivityInfo(ComponentName(app.packageName, name), 0)
                    NavigationAction.FragmentAdd, NavigationAction.FragmentReplace, NavigationAction.GlobalMenuSubarea,
                    is NavigationAction.SingleFragmentActivity2, is NavigationAction.SingleFragmentActivity,
                    NavigationAction.DialogFragment, NavigationAction.ModalDialogDrawer ->
                        FragmentFactory.loadFragmentClass(app.classLoader, name)
                    NavigationAction.SolvirelDialog, NavigationAction.DismissibleMessage, NavigationAction.EphemeralMessage,
                    NavigationAction.AddView, NavigationAction.RemoveView -> Class.forName(name)
                    else -> checked--
                }
            } catch (e: Exception) {
                unresolved += "$dest -> $name"
            }
        }
        assertTrue("$checked targets", checked > 40)
        assertEquals(emptyList<String>(), unresolved)
    }

    /** The notification settings open the system's page for this app, as the main menu's launcher opens them. */
    @Test
    fun notificationSettingsOpenTheSystemPage() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val launcher = (ServiceLocator.get().javaClass.getDeclaredField("legacyMainMenuLauncherProvider")
            .apply { isAccessible = true }.get(ServiceLocator.get()) as Provider<*>).get() as LegacyMainMenuLauncher
        val destination = IntentNavDestinationMapper(app).toIntentDestination(NavigationDestinations.NotificationsSettings)!!
        var opened: Boolean? = null
        CoroutineScope(Dispatchers.Main).launch { opened = launcher.handle(destination, activity) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, opened)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(app.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /**
     * A fragment that opens in its own SingleFragmentActivity (the subscriber onboarding) is listed
     * in no graph: the router's navigator starts it from the activity in front, without a toolbar.
     */
    @Test
    fun aSingleFragmentDestinationOpensFromTheFrontActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertEquals(true, navigateThroughTheRouter(NavigationDestinations.SubscriberOnboarding))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SingleFragmentActivity::class.java.name, started.component?.className)
        assertEquals(SubscriberOnboardingFragment::class.java.name, started.getStringExtra("fragmentClass"))
        assertEquals(false, started.getBooleanExtra("ARG_SHOW_ACTION_BAR", true))
    }

    private fun objects(type: Class<*>): List<NavigationDestinations> =
        type.declaredClasses.flatMap { nested ->
            val instance = runCatching { nested.getField("INSTANCE").get(null) }.getOrNull()
            listOfNotNull(instance as? NavigationDestinations) + objects(nested)
        }
}

/** Navigates as the app's router does, on the main thread, and returns whether it opened the destination. */
internal fun navigateThroughTheRouter(destination: NavigationDestinations): Boolean? {
    val router = (ServiceLocator.get().javaClass.getDeclaredField("navigationRouterProvider")
        .apply { isAccessible = true }.get(ServiceLocator.get()) as Provider<*>).get() as NavigationController
    var opened: Boolean? = null
    CoroutineScope(Dispatchers.Main).launch { opened = router.navigateTo(destination) }
    for (i in 0 until 100) {
        if (opened != null) break
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return opened
}
