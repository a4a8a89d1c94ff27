package app.billing

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.features.DevSettingsRepository
import app.features.FeatureFlag
import billing.BillingRepository.BillingException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRepositoryTest {

    private val devSettings = object : DevSettingsRepository {
        override fun getChoice(feature: FeatureFlag) = ""
        override fun isOn(feature: FeatureFlag) = false
        override fun getInputText(feature: FeatureFlag) = ""
    }

    @Test
    fun withoutTheStoreNothingIsPaidFor() {
        val repository = BillingRepository(RuntimeEnvironment.getApplication(), devSettings)
        val outcome = runBlocking { runCatching { repository.queryUnacknowledgedPurchases() } }
        val error = outcome.exceptionOrNull()
        assertTrue("no purchase may be found: $outcome", error is BillingException.UnacknowledgedQueryException)
        // Billing unavailable (3) is told to the user as a plain coded error.
        assertEquals(
            "Something went wrong querying unacknowledged purchases",
            (error as BillingException).toBillingError().message,
        )
    }
}
