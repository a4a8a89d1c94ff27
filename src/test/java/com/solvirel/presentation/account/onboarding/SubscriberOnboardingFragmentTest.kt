/*
 * Opens the subscriber onboarding through the router as a signed-in v2 subscriber and taps through
 * its intro. The class rule's local API serves the account info and subscription the app loads.
 * After each step the app is settled so posted work runs before views are checked. The last part
 * reloads the pages and reads the pager's private listener list by reflection to count listeners.
 */
package com.solvirel.presentation.account.onboarding

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.databinding.CardItemBinding
import app.injection2.UserManager
import app.navigation.navigateThroughTheRouter
import app.onboarding.OnboardingViewModel
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.domain.entities.NavigationDestinations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import res.R

@RunWith(AppTestRunner::class)
class SubscriberOnboardingFragmentTest {

    companion object {
        /**
         * One local API serves every test in the class.
         */
        @ClassRule
        @JvmField
        val api = AppStart.LocalApi()
    }

    /**
     * A new subscriber on a v2 plan opens the onboarding as the router opens it and taps the intro's
     * button: the first benefit page shows its Next button in the green style's text colour.
     */
    @Test
    fun tappingTheIntroButtonShowsTheFirstBenefitPagesButton() {
        // A plain activity for the router to start from; follow then returns the activity started
        // from it.
        val front = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppStart.signIn("subscriber-token")
        // The first sign-in gives the current user id that this account info must carry.
        api.post("users/account_info", """{"id": ${UserManager.getCurrentUserId()}, "membership_info": {"current_plan": {"product_handle": "plus", "title": "Plus", "plan_type": "plus_v2",
            "total_price": {"currency": "USD", "value": 14.99}, "mobile_display_metadata": {"price_display": "14.99"}}}}""")
        api.server.subscribe("subscriber-token")
        // This sign-in runs after the account info and subscription are on the server, so what it
        // loads includes them.
        AppStart.signIn("subscriber-token")
        navigateThroughTheRouter(NavigationDestinations.SubscriberOnboarding)
        val activity = AppStart.follow(front) as FragmentActivity
        AppStart.settle()
        // single fails the test if the manager holds no onboarding fragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.single { it is SubscriberOnboardingFragment }
        val binding = CardItemBinding.bind(fragment.requireView())

        binding.footer.actionButton.performClick()
        AppStart.settle()

        val button = binding.contentLayout.button
        assertTrue(button.isShown)
        assertEquals("Next", button.text.toString())
        // The text colour is compared as a resolved colour int.
        assertEquals(ContextCompat.getColor(activity, R.color.button_icon_text), button.currentTextColor)

        // A second page list, as after a reload, leaves one page listener beside the indicator's.
        ViewModelProvider(fragment)[OnboardingViewModel::class.java].loadThumbnail(activity)
        AppStart.settle()
        // Reads the ViewPager's private listener list; the count excludes the indicator, so a
        // second page list that added a listener twice would give 2.
        val listeners = ViewPager::class.java.getDeclaredField("mOnPageChangeListeners")
            .apply { isAccessible = true }.get(binding.contentLayout.pager) as List<*>
        assertEquals(1, listeners.count { it !== binding.contentLayout.indicator })
    }
}
