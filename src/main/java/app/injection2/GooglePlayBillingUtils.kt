/*
 * Blocks the calling thread while current purchases are fetched on Dispatchers.IO and returns them
 * cast to String; @Throws exposes BillingException to Java callers.
 */
@file:JvmName("GooglePlayBillingUtils")

package app.injection2

import billing.BillingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Throws(BillingRepository.BillingException::class)
internal fun getBillingStatus(googlePlayBillingRepo: BillingRepository): String {
    return runBlocking {
        withContext(Dispatchers.IO) {
            googlePlayBillingRepo.getCurrentPurchases() as String
        }
    }
}
