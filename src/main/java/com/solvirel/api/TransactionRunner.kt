/*
 * Runs a stored transaction's request and keeps the store in step with the outcome. runTransaction
 * defers all work until subscription, calls executeTransaction, then saves or deletes persistent
 * transactions and emits the result through the logger and SuccessChecker. executeTransaction
 * resets and sets the tryAgain and permanentFailure flags and the failure counters on the shared
 * TransactionProgress, which later steps read, so it must run first.
 */
package com.solvirel.api

import app.injection2.Log
import app.reactive.SessionObservable
import app.api.request.TransactionProgress

open class TransactionRunner(private val transactionDataBridge: TransactionStore) {

    open fun runTransaction(transactionProgress: TransactionProgress): SessionObservable<Void?> = SessionObservable
        .defer {
            if (ApiClient.verbose) {
                Log.debug("Executing transaction: $transactionProgress")
            }

            val success = executeTransaction(transactionProgress)

            val tryAgain = transactionProgress.tryAgain
            // Failed attempts marked for retry are saved with their new counters; successes and
            // other failures are deleted. Non-persistent transactions leave the store untouched.
            if (transactionProgress.persistent) {
                if (success.not() && tryAgain) {
                    transactionDataBridge.save(transactionProgress.transaction)
                } else {
                    transactionDataBridge.delete(transactionProgress.transaction)
                }
            }
            SessionObservable.just<Boolean>(success)
        }
        .doOnSuccess(TransactionResultLogger(transactionProgress))
        .map(SuccessChecker(transactionProgress))

    /**
     * This executes the actual transaction request and records failures on the transaction.
     */
    fun executeTransaction(progress: TransactionProgress): Boolean {
        Log.debug(
            "api transaction executing: endpoint ${progress.transaction.endpointName}, id ${progress.transaction._id}, failures ${progress.transaction.numFailures}, " +
                    "expected response ${progress.transaction.responseClass}, method ${progress.transaction.changeMethod}, params ${progress.transaction.params}, ",
        )
        // Cleared so a value from an earlier attempt can't carry over; only a connection error
        // sets it again.
        progress.tryAgain = false

        val transactionResponse = ApiClient.request(progress.endpoint, progress.transaction.changeMethod)
            .withParams(progress.transaction.params)
            .overrideSessionKey(progress.sessionKey)
            .executeSync()

        if (!transactionResponse.isSuccessful) {
            val failure = transactionResponse.failure
            Log.error("Transaction failed to execute, $failure")

            if (failure.isConnectionError()) {
                progress.tryAgain = true
                // A null counter counts as 0, so the first connection failure stores 1.
                progress.transaction.numConnectionFailures = (progress.transaction.numConnectionFailures ?: 0)
                    .plus(1)
            } else {
                progress.transaction.numFailures = (progress.transaction.numFailures ?: 0).plus(1)
                // Only reason code 3 with a 500–505 error code avoids marking the failure
                // permanent, e.g. (3, 503) stays non-permanent while (3, 404) or (1, 503) become
                // permanent; either way tryAgain stays false.
                if (failure.reasonCode != 3 || !isServerError(failure.errorCode)) {
                    progress.permanentFailure = true
                }
                if (failure.reasonCode == 2) {
                    Log.fatal("Mishandling of json parse in response, $failure")
                }
            }
        }

        return transactionResponse.isSuccessful
    }

    private class SuccessChecker(
        private val transactionProgress: TransactionProgress
    ) : (Boolean) -> Void? {
        override fun invoke(p1: Boolean): Void? {
            // A failed run becomes a RetryableException whose flag mirrors tryAgain; success emits
            // null.
            if (p1.not()) {
                throw RetryableException(transactionProgress.tryAgain)
            }
            return null
        }
    }

    private class TransactionResultLogger(
        private val transactionProgress: TransactionProgress
    ) : (Boolean) -> Unit {

        override fun invoke(p1: Boolean) {
            // Read after the attempt, so it shows the value executeTransaction left.
            val tryAgain = transactionProgress.tryAgain

            if (ApiClient.verbose) {
                val message = String.format(
                    "Transaction: %s %s. Try again: %s",
                    transactionProgress.transaction._id,
                    if (p1) "succeeded" else "failed",
                    tryAgain.toString(),
                )

                Log.info(message)
            }
        }

    }

    /**
     * Inclusive: 505 counts, 506 does not.
     */
    private fun isServerError(errorCode: Int) = errorCode in 500..505

    class RetryableException constructor(val retryable: Boolean): RuntimeException()
}
