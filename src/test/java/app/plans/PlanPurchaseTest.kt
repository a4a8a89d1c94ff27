/*
 * Signs in a non-subscriber against a local API server and checks the subscribe flow. api sends
 * raw GET or POST requests to the server, signInNonSubscriber posts the account info and logs in
 * through UserManager, and waitFor polls while idling the main looper so asynchronous work can
 * land. One test opens AccountFlowActivity on the subscribe modal and waits for a resumed plan
 * list. The other starts a plan purchase from PlanSelectionViewModel behind a recording navigation
 * guard and expects a spinner, then an alert, an account that is still unpaid and no subscription
 * record on the server.
 */
package app.plans

import android.os.Bundle
import android.os.Looper
import apiserver.LocalApiServer
import app.data.GuardRegistry
import app.data.NavigationGuard
import app.featureflag.SessionCallback
import app.injection2.UserManager
import app.model.AuthFlow
import app.model.ScreenName
import com.solvirel.api.ApiClient
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Session
import com.solvirel.app.AppTestRunner
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment
import com.solvirel.domain.entities.NavigationDestinations
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plans screen for a signed-in non-subscriber, and a plan picked there: with no app store to pay through, it ends unpaid. */
@RunWith(AppTestRunner::class)
class PlanPurchaseTest {

    /**
     * Binds to any free port and points ApiClient at it with the /api/v2/ base path; stopServer
     * shuts the server down after each test.
     */
    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    /**
     * With a body the request becomes a POST whose body is written as default-charset bytes;
     * without one it stays a GET. Reading inputStream throws on an error status, which the
     * purchase test relies on.
     */
    private fun api(path: String, body: String? = null): String {
        val connection = URL("http://${server.authority}/api/v2/$path").openConnection() as HttpURLConnection
        body?.let {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all, and on timeout returns
     * silently, leaving the caller's assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) break
            Thread.sleep(50)
            // Idling after each sleep runs the main-looper callbacks that background work has
            // posted since the last check.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Signs in a user whom the API gives as a non-subscriber offered one monthly plan through Google Play (plans v2). */
    private fun signInNonSubscriber() {
        // The POST body describes user 101 as having no access and offers one Google Play monthly
        // plan at 9.99 USD.
        api("users/account_info", """{"id": 101, "membership_info": {"has_pmp_access": false, "status": "none", "credit_cache_bust": "0"},
            "eligible_plans": [{"product_handle": "monthly", "title": "Monthly", "checkout_store": "google_play",
            "total_price": {"currency": "USD", "value": 9.99}, "mobile_display_metadata": {"price_display": "9.99"}}],
            "convertible_plans": [], "plans_eligibility": "plans_v2"}""")
        var session: Session? = null
        // The callback arrives asynchronously, so the wait below needs both the session and the
        // loaded account info before tests go on.
        UserManager.getInstance().loginAuth0("provider-token", "state-1", object : SessionCallback {
            override fun onSession(s: Session) { session = s }
            override fun onAccountResult(failure: FailureInformation) {}
        })
        waitFor { session != null && UserManager.getInstance().accountInfo != null }
    }

    @Test
    fun theSubscribeModalOpensThePlansScreen() {
        signInNonSubscriber()
        val intent = AccountFlowActivity.AccountFlowBuilder(RuntimeEnvironment.getApplication(), ScreenName.READER)
            .setLandingPage(AuthFlow.SUBSCRIBE_MODAL).build()
        val flow = Robolectric.buildActivity(AccountFlowActivity::class.java, intent).setup().get()
        // Kept as a lambda so waitFor can re-evaluate it after each looper idle, and reused for
        // the final check.
        val plansShown = { flow.supportFragmentManager.fragments.any { it is SubscriptionPlanListFragment && it.isResumed } }
        waitFor(plansShown)

        // The fragment list serves as the failure message, showing what was on screen instead.
        assertTrue(flow.supportFragmentManager.fragments.toString(), plansShown())
    }

    @Test
    fun subscribingWithoutAStoreLeavesTheAccountUnpaid() {
        signInNonSubscriber()
        val plans = PlanSelectionViewModel(Bundle())
        // Filled by a guard added by reflection to the use case's private navigator field; the
        // guard allows every destination.
        val shown = mutableListOf<NavigationDestinations>()
        (plans.caseToNavigateSubscribe.javaClass.getDeclaredField("navigator").apply { isAccessible = true }
            .get(plans.caseToNavigateSubscribe) as GuardRegistry).addGuard(object : NavigationGuard {
            override fun canNavigate(navigationDestinations: NavigationDestinations) = true
            override fun hasPendingNavigation() = false
            override suspend fun navigateWithGuard(navigationDestinations: NavigationDestinations) = shown.add(navigationDestinations)
            override fun isBlocked() = false
            override fun isTabAllowed(num: Int?) = true
        })
        plans.startPlanSubscription("monthly")
        // An alert ends the purchase attempt, so waiting for one means the flow has run its
        // course.
        waitFor { shown.any { it is NavigationDestinations.AlertDialog } }

        // The purchase starts (spinner), the store answers nothing paid, and the payment failure is shown.
        assertTrue(shown.toString(), shown.first() is NavigationDestinations.LoadingSpinner && shown.last() is NavigationDestinations.AlertDialog)
        assertFalse(UserManager.getInstance().accountInfo.membershipInfo.isSubscriber)
        // HttpURLConnection throws FileNotFoundException for a not-found response, so this shows
        // the server holds no Google subscription for the user.
        assertTrue(runCatching { api("payments/google_subscription") }.exceptionOrNull() is FileNotFoundException)
    }
}
