/*
 * Shows a payment web page inside a full-size frame, with a view model built from the fragment's
 * arguments. The web view is created from the first view state the view model emits; later states
 * leave it as it is. Its callbacks fade out a progress bar, send error codes and messages to the
 * view model, and switch to the subscribed screen. The observer is registered before
 * loadPaymentDocument is requested.
 */
package app.managesubscription

import account.settings.PaymentWebViewViewModel
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.adapter.fadeOut
import app.viewmodel.BundleViewModelFactory
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.presentation.account.PaymentWebView

class PaymentWebFragment() : Fragment() {

    /**
     * The arguments bundle goes to BundleViewModelFactory, so the view model's inputs are whatever
     * arguments this fragment was created with.
     */
    private val viewModel by viewModels<PaymentWebViewViewModel> {
        BundleViewModelFactory(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        val progressBar = ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }

        // This is kept outside the observer so that later emissions find it already set and never
        // build a second web view. It is local to this onCreateView call.
        var webView: PaymentWebView? = null

        // The web view is created only once, on the first emitted view state
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            if (webView == null) {
                // The first callback fades out the progress bar, the second forwards the error
                // code and message, and the third calls showSubscribedSolvirel.
                webView = PaymentWebView(requireContext(), viewState, { progressBar.fadeOut() }, { errorCode, errorMessage ->
                        viewModel.reportPaymentError(errorCode, errorMessage)
                },  { viewModel.showSubscribedSolvirel() },
                )
                // webView is a captured var, so the cast turns the nullable value into the plain
                // View that addView needs.
                layout.addView(webView as View)
            }
        }
        viewModel.loadPaymentDocument()
        return layout
    }

    /**
     * hideAppBar runs only when the host is a GlobalNavActivity; the safe cast skips any other
     * host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? GlobalNavActivity)?.hideAppBar()
    }
}
