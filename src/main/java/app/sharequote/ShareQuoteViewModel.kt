/*
 * Drives a quote-sharing screen. shareQuote sends image bytes through an upload, or sends the
 * quote through a text lookup when the bytes are null. It records each outcome under a separate
 * analytics event per path and raises loadingState for the duration. observeInternetConnection
 * feeds readyStateLiveData from the ixveTraInternetConnection command. Every collaborator is a
 * lateinit field set by ServiceLocator in init.
 */
package app.sharequote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.state.Command
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import logging.Logger
import content.flow.ContentUploader
import content.flow.ItemLookup
import app.data.AnalyticsTracker

class ShareQuoteViewModel : ViewModel() {

    lateinit var caseToCreateShareQuote: ContentUploader

    lateinit var shareQuoteCase: ItemLookup

    lateinit var ixveTraInternetConnection: Command

    lateinit var analytics: AnalyticsTracker

    lateinit var dLogger: Logger

    init {
        // Runs before loadingState and readyState below are initialized, since Kotlin runs
        // property initializers and init blocks in declaration order.
        ServiceLocator.get().inject(this)
    }

    val loadingState = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Starts true, so the screen counts as ready until the command emits an outcome other than
     * Success.
     */
    private val readyState = MutableLiveData<Boolean>().apply { value = true }
    val readyStateLiveData: LiveData<Boolean> = readyState

    private companion object

    /**
     * Each call launches its own collection in viewModelScope, which lasts until the ViewModel is
     * cleared; postValue delivers the update whatever dispatcher the flow emits on.
     */
    fun observeInternetConnection() {
        viewModelScope.launch {
            ixveTraInternetConnection.launch(Unit)
                .collect {
                    // Ready only while the connection case reports success.
                    readyState.postValue(it == Command.Outcome.Success)
                }
        }
    }


    /**
     * A null imageBitmap selects the text path. Both paths report "success" or "failure" and call
     * logError on failure. loadingState is set through value, which needs the main thread that
     * viewModelScope uses by default.
     */
    fun shareQuote(imageBitmap: ByteArray?, position: Int, quoteText: String) {
        viewModelScope.launch {
            loadingState.value = true
            if (imageBitmap == null) {
                val result = shareQuoteCase.lookup(position, quoteText)
                when (result) {
                    is ItemLookup.LookupResult.LookupFound -> reportTextShare("success")
                    is ItemLookup.LookupResult.LookupMissing -> {
                        reportTextShare("failure")
                        dLogger.logError("ShareQuoteTextTabViewModel", "Failed to do open the shareSheet")
                    }
                }
            } else {
                val result = caseToCreateShareQuote.upload(imageBitmap, position, quoteText)
                when (result) {
                    is ContentUploader.UploadResult.UploadAccepted -> reportImageShare("success")
                    is ContentUploader.UploadResult.UploadRejected -> {
                        reportImageShare("failure")
                        dLogger.logError("ShareQuoteTextTabViewModel", "Failed to do open the shareSheet")
                    }
                }
            }
            loadingState.value = false
        }
    }

    private fun reportImageShare(result: String) {
        analytics.logEvent("SHARE_IMAGE_QUOTE", mapOf("result" to result))
    }

    private fun reportTextShare(result: String) {
        analytics.logEvent("SHARE_TEXT_QUOTE", mapOf("result" to result))
    }

}
