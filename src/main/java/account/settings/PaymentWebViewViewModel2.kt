/*
 * Backs a payment web view screen by reading its launch arguments into a WebViewData, reporting
 * load errors, and signalling a successful payment update. Dependencies are injected through
 * ServiceLocator in init, before any method can run. An error is logged unless its code is -2,
 * then an error message is shown and navigation goes back.
 */
package account.settings

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.NavigationHandler
import app.di3.ServiceLocator
import app.model.UiMessage
import billing.purchase.UpdatePaymentNavigation
import ch.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaymentWebViewViewModel2(private val arguments: Bundle?) : ViewModel() {

    @Inject
    lateinit var mainDispatcher: CoroutineContext
    @Inject
    lateinit var logger: Logger2
    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler
    @Inject
    lateinit var caseOnPaymentUpdatedSolvirel: UpdatePaymentNavigation

    init {
        ServiceLocator.get().inject(this)
    }

    companion object {
        private const val TAG = "UpdatePaymentWebViewFragmentViewModel"
    }

    /**
     * Any of the three required strings being missing returns null for the whole function, because
     * each ?: return exits it; username and password may be null.
     */
    private fun parseWebViewData(bundle: Bundle): WebViewData? {
        return WebViewData(
                authUrl = bundle.getString("auth_url") ?: return null,
                authPostData = bundle.getString("auth_post_data")
                        ?: return null,
                pageUrl = bundle.getString("page_url") ?: return null,
                authUsername = bundle.getString("auth_username"),
                authPassword = bundle.getString("auth_password")
        )
    }

    fun getWebViewData(): WebViewData? {
        return arguments?.let { parseWebViewData(it) }
    }

    /**
     * Runs on a new scope built from mainDispatcher, which is not tied to viewModelScope. It logs
     * only when message is non-null and extra is not -2: extra null with message "x" logs, while
     * extra -2 skips logging.
     */
    fun reportPaymentError(extra: Int?, message: String?) = CoroutineScope(mainDispatcher).launch {
        // -2 errors are expected and not logged
        if (message != null) {
            if (extra == null || extra != -2) {
                logger.error(TAG, "Update Payment WebView Error - $extra - $message")
            }
        }
        // Both navigations run whether or not anything was logged: first the message, then the
        // step back.
        caseToNavigateSimpleDestination(NavigationDestinations.EphemeralMessage(UiMessage.SHOW_PAYMENT_WEBVIEW_ERROR))
        caseToNavigateSimpleDestination(NavigationDestinations.ReturnBackInHistory)
    }

    fun notifyPaymentUpdated() = viewModelScope.launch { caseOnPaymentUpdatedSolvirel(Unit) }
}
