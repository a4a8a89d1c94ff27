/*
 * Hosts an AuthenticatedWebView inside a new full-size FrameLayout, built from the login data that
 * the view model derives from the fragment arguments.
 */
package com.solvirel.presentation.account

import account.settings.WebLoginViewModel
import app.viewmodel.BundleViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

class AuthenticatedWebViewFragment : Fragment() {

    /**
     * The factory receives the arguments bundle, so the arguments must be set before the view
     * model is first accessed.
     */
    val viewModel: WebLoginViewModel by viewModels { BundleViewModelFactory(arguments) }

    /**
     * When buildLoginRequest yields null, the fragment has no view at all.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = viewModel.buildLoginRequest()?.let { data ->
        FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(AuthenticatedWebView(requireContext(), data))
        }
    }
}
