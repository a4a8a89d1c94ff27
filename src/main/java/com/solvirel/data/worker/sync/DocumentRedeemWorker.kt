/*
 * Background job that redeems the one document named in a JSON DocumentRedeemUpdate. It checks, in
 * this order, that the account is verified, that the document can be fetched, that it has full
 * access and that removeDocument returns false. The first check that does not pass is logged and
 * fails the work. Only after all of them does it call redeemDocument with fromServer = false.
 * Data-layer errors are retried only when they come from the document-redeem source and are marked
 * retryable.
 */
package com.solvirel.data.worker.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import account.AccountRepository
import app.api.ApiService
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.di3.ServiceLocator
import app.library.sync.DocumentStore
import logging.Logger2
import com.google.gson.Gson
import syncupdate.DocumentRedeemUpdate

class DocumentRedeemWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var gson: Gson
    lateinit var logger: Logger2
    lateinit var apiRepo: ApiService
    lateinit var documentRepository: DocumentStore
    lateinit var userRepository: AccountRepository

    init {
        ServiceLocator.get().inject(this)
    }

    override suspend fun doWork(): Result {
        val stringData = inputData.getString("sync.object.data.json")
        val data = gson.fromJson(stringData, DocumentRedeemUpdate::class.java)
        val documentId = data.docId

        try {
            if (!userRepository.isAccountVerified()) {
                logger.warn(
                    TAG, "Can't redeem document $documentId because user not logged"
                )
                return Result.failure()
            }
            val document = documentRepository.getDocumentOrNull(documentId, true)
            if (document == null) {
                logger.warn(
                    TAG, "Can't redeem document $documentId because document can't be retrieved"
                )
                return Result.failure()
            }
            if (!document.isFullAccess) {
                logger.warn(
                    TAG, "Can't redeem document $documentId because document is not full access"
                )
                return Result.failure()
            }

            // A true result from removeDocument is taken to mean the document was already
            // redeemed, so redeemDocument is skipped.
            val documentRemoved = documentRepository.removeDocument(documentId)
            if (documentRemoved) {
                logger.warn(
                    TAG, "Can't redeem document $documentId because document is already redeemed"
                )
                return Result.failure()
            }
            documentRepository.redeemDocument(documentId, fromServer = false)
            logger.info(TAG, "Redeem document $documentId with success")
            return Result.success()
        } catch (error: DataLayerException) {
            logger.error(TAG, "Redeem document $documentId failure", error)
            // Failure details count only when their source is DOCUMENT_REDEEM; null information or
            // any other source gives null, and the retry flag below then defaults to false.
            val failureInformation = error.information.takeIf {
                it?.source == DataLayerFailureInformation.FailureSource.DOCUMENT_REDEEM
            }?.failureInformation

            val retry = failureInformation?.retryAction?.isRetryable ?: false
            return if (retry) {
                Result.retry()
            } else {
                Result.failure()
            }
        } catch (error: Exception) {
            logger.error(TAG, "Redeem document $documentId failure", error)
            return Result.failure()
        }
    }

    companion object {
        private const val TAG = "DocumentRedeemWorker"
    }

}
