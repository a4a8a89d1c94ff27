/*
 * Builds the screen for updating payment details from WebView data held by
 * PaymentWebViewViewModel2. If that data is missing, it reports an error and returns no view.
 * Otherwise it stacks a PaymentWebView and a centred ProgressBar in a full-size FrameLayout. The
 * web view's callbacks hide the loader, pass load errors to the view model, or tell it the update
 * succeeded.
 */
package com.solvirel.presentation.account

import account.settings.PaymentWebViewViewModel2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.adapter.fadeOut
import app.viewmodel.BundleViewModelFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

class UpdatePaymentWebViewFragment : Fragment() {

    /**
     * The view model is built by BundleViewModelFactory from the fragment's arguments.
     */
    val viewModel by viewModels<PaymentWebViewViewModel2> { BundleViewModelFactory(arguments) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val data = viewModel.getWebViewData()

        // Returning null here means the fragment shows no UI at all. The view model is still told
        // why.
        if (data == null) {
            viewModel.reportPaymentError(null, "UpdatePayment data parcel unavailable")
            return null
        }

        return FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            val loader = ProgressBar(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            }
            // The web view is added before the loader, so the loader draws on top of it until
            // onPageLoaded passes it to fadeOut.
            addView(
                    PaymentWebView(
                            context = requireContext(),
                            data = data,
                            onPageLoaded = { loader.fadeOut() },
                            onPageLoadError = { code: Int?, desc: String? ->
                                viewModel.reportPaymentError(code, desc)
                            },
                            onFinish = { viewModel.notifyPaymentUpdated() }
                    )
            )
            addView(loader)
        }
    }
}
