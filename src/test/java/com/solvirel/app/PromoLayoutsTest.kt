package com.solvirel.app

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.resources.ResourceIds
import com.solvirel.app.features.DevSettings
import com.solvirel.presentation.modules.PromoDrawerFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith

/** Promos as the app's own code shows them: the promo drawer at the start, and the promo rows its lists bind. */
@RunWith(AppTestRunner::class)
class PromoLayoutsTest {

    companion object {
        @ClassRule
        @JvmField
        val localApi = AppStart.LocalApi()
    }

    /**
     * With the developer setting "Show fake promo drawer" on, the start opens the promo drawer over Home: it lists its
     * modules (the client-side promo's header and featured title), and its close button closes it.
     */
    @Test
    fun theStartOpensThePromoDrawerWithItsModules() {
        DevSettings.Features.showFakePromoDrawer.isOnTemporary = true
        val home = AppStart.home() as FragmentActivity
        val drawer = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PromoDrawerFragment>().single().requireView()
        assertTrue("the drawer lists its modules", AppStart.shows(drawer.findViewById(ResourceIds.moduleList), "The latest from the new U.S. poet laureate"))

        drawer.findViewById<View>(ResourceIds.image).performClick()
        AppStart.settle()
        assertFalse("its close button closes it", home.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true })
    }
}
