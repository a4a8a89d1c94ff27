/*
 * Drives a payment web view from its Bundle arguments. loadPaymentDocument asks the checkout use
 * case for URLs and credentials and publishes them as WebViewData. reportPaymentError logs the
 * error and leaves the page. showSubscribedSolvirel passes the flow source and document to
 * purchase navigation. Both places that read doc_id check for the key first, so a missing key
 * becomes null and not Bundle's default of 0.
 */
package account.settings

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.logging.Logger
import app.model.ScreenName
import app.model.UiMessage
import app.checkout.CheckoutResult
import billing.purchase.PurchaseNavigation
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaymentWebViewViewModel(val arguments: Bundle?) : ViewModel() {

    @Inject
    lateinit var ixveTraPaymentWebView: CheckoutResult

    @Inject
    lateinit var caseOnSubscribedSolvirel: PurchaseNavigation

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var mainDispatcher: CoroutineContext

    private val mutableViewState = MutableLiveData<WebViewData>()

    val viewState: LiveData<WebViewData>
        get() = mutableViewState

    init {
        ServiceLocator.get().inject(this)
    }

    fun loadPaymentDocument() = viewModelScope.launch {
        // For example, doc_id=7 requests DocumentRef(7), and a missing key requests
        // DocumentRef(null).
        val docId = if (arguments?.containsKey("doc_id") == true) arguments.getInt("doc_id") else null
        when (val outcome = ixveTraPaymentWebView(CheckoutResult.DocumentRef(docId))) {
            is CheckoutResult.Outcome.Success -> {
                mutableViewState.value = WebViewData(
                    authUrl = outcome.authUrl,
                    authPostData = outcome.authPostData,
                    pageUrl = outcome.checkoutUrl,
                    authUsername = outcome.authUserName,
                    authPassword = outcome.authPassword
                )
            }
            // Unavailable publishes nothing, so observers keep whatever state they already had.
            CheckoutResult.Outcome.Unavailable -> {}
        }
    }

    /**
     * Runs on its own scope built from mainDispatcher rather than on viewModelScope, so the work
     * is not tied to the view model's lifetime.
     */
    fun reportPaymentError(errorCode: Int?, errorMessage: String?) = CoroutineScope(mainDispatcher).launch {
        errorMessage?.let {
            // Host lookup failures are not logged, while a null code with a message is logged.
            if (errorCode == null || errorCode != WebViewClient.ERROR_HOST_LOOKUP) {
                logger.log("PaymentWebViewFragmentViewModel", "Payment WebView Error - $errorCode - $it")
            }
        }
        // Navigation happens whether or not anything was logged: first the error message is shown,
        // then the screen steps back.
        caseToNavigateSimpleDestination(NavigationDestinations.EphemeralMessage(UiMessage.SHOW_PAYMENT_WEBVIEW_ERROR))
        caseToNavigateSimpleDestination(NavigationDestinations.ReturnBackInHistory)
    }

    fun showSubscribedSolvirel() = viewModelScope.launch {
        // Bundle.getInt returns 0 for a missing key, so UNKNOWN is the fallback only when
        // arguments is null. The value indexes ScreenName.values(), so it must be a valid ordinal.
        val flowSource = arguments?.getInt("flow_source") ?: ScreenName.UNKNOWN.ordinal
        val docId = if (arguments?.containsKey("doc_id") == true) arguments.getInt("doc_id") else null
        val sourceDocInput = PurchaseNavigation.SourceDocInput(ScreenName.values()[flowSource], docId)
        caseOnSubscribedSolvirel(sourceDocInput)
    }

    companion object
}
