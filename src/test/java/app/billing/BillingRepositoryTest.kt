/*
 * Builds the billing repository on a Robolectric application, with developer settings that report
 * every flag off and every text empty. It then checks that no unacknowledged purchases are
 * reported and how a failed purchase query is worded for the user.
 */
package app.billing

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.features.DevSettingsRepository
import app.features.FeatureFlag
import billing.BillingRepository.BillingException
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRepositoryTest {

    /**
     * Every feature reads as off, with empty choice and input text, so no developer override
     * applies.
     */
    private val devSettings = object : DevSettingsRepository {
        override fun getChoice(feature: FeatureFlag) = ""
        override fun isOn(feature: FeatureFlag) = false
        override fun getInputText(feature: FeatureFlag) = ""
    }

    @Test
    fun nothingIsPaidFor() {
        val repository = BillingRepository(RuntimeEnvironment.getApplication(), devSettings)
        // The query must return an empty list here rather than throw.
        assertEquals(emptyList<Any>(), runBlocking { repository.queryUnacknowledgedPurchases() })
        // Billing unavailable (3) is told to the user as a plain coded error.
        val unavailable = BillingResult.newBuilder().setResponseCode(3).build()
        assertEquals(
            "Something went wrong querying unacknowledged purchases",
            BillingException.UnacknowledgedQueryException(unavailable).toBillingError().message,
        )
    }
}
