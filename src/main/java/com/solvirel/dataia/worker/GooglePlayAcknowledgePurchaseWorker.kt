package com.solvirel.dataia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di3.ServiceLocator
import billing.BillingRepository
import javax.inject.Inject

/**
 * Runs on the schedule the billing repository sets and acknowledges a store purchase that has not
 * been acknowledged yet, so the store does not refund it. Store errors are retried.
 */
class GooglePlayAcknowledgePurchaseWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var billingRepository: BillingRepository

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result = try {
        val purchases = (billingRepository.queryUnacknowledgedPurchases() as? List<*>)?.filterIsInstance<BillingRepository.GooglePlayPurchase>()
        purchases?.forEach { purchase ->
            billingRepository.acknowledgePurchase(purchase.purchaseToken)
        }
        Result.success()
    } catch (e: BillingRepository.BillingException) {
        Result.retry()
    }
}
