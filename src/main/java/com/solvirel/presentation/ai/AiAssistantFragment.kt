/*
 * Shows an AI assistant web page inside a fragment, keeping a single web view in the companion
 * object so later view recreations reuse it. Each emission of the view model's result wires that
 * web view's callbacks to the current view's loading cover, error cover and view model, then
 * attaches it beneath the covers. A load error shows the error cover and sets a local flag so the
 * next page-loaded callback leaves it visible. On destroy the web view is detached and its
 * callbacks cleared. Resume and pause switch the host activity's bars, soft-input mode and
 * keyboard insets handling.
 */
package com.solvirel.presentation.ai

import app.adapter.fadeOut
import app.aiassistant.AiAssistantViewModel
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.GlobalNavActivity
import app.layout2.ColoredClickableSpan
import app.preview2.BrandFontMapper
import app.resid.ColorRes
import app.resid.StringIds
import app.resources.AppResourceIds
import resources.LayoutIds
import app.resources.ResourceIds
import app.viewmodel.BundleViewModelFactory
import app.view.util.setVisible
import app.view.util.show

class AiAssistantFragment : Fragment() {

    /**
     * Created through BundleViewModelFactory from this fragment's arguments and scoped to the
     * fragment.
     */
    val viewModel: AiAssistantViewModel by viewModels { BundleViewModelFactory(arguments) }

    companion object {
        // Shared across view recreations; reused once created.
        private var webView: AiAssistantWebView? = null
    }

    /**
     * Makes the occurrence of the refresh word inside the error template a tappable link drawn in
     * the brand link font and link color, and tapping it calls onRefreshClicked.
     */
    private fun setupErrorText(textView: TextView, onRefreshClicked: () -> Unit) {
        val template = requireContext().getString(AppResourceIds.aiAssistantError)
        val refreshWord = requireContext().getString(AppResourceIds.aiAssistantRefresh)
        SpannableString(template).also { spannableText ->
            ColoredClickableSpan.apply(
                spannableText, requireContext(), {
                    onRefreshClicked()
                }, refreshWord, object : ColoredClickableSpan.DrawStateListener {
                    override fun applyStyle(textPaint: TextPaint) {
                        textPaint.typeface = BrandFontMapper.toBrandFont(StringIds.linkFont)
                            .getTypeface(requireContext())
                        textPaint.color = ContextCompat.getColor(requireContext(), ColorRes.linkColor)
                    }
                }
            )
            textView.text = spannableText
            // Without LinkMovementMethod, taps on the clickable span would never be delivered.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Set after a load error so the following page-loaded callback keeps the error cover shown.
        var skipNextFade = false
        val root = inflater.inflate(LayoutIds.fragmentAiAssistant, container, false) as FrameLayout

        val loadingCover = root.findViewById<ConstraintLayout>(ResourceIds.loadingCover)
        // The cover only appears when no web view exists yet, so a reused instance is shown
        // without it.
        loadingCover.setVisible(webView == null)

        val swipeRefreshErrorCover = root.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshErrorCover)
        // The spinner this starts is stopped by the page-loaded or page-load-error callback.
        swipeRefreshErrorCover.setOnRefreshListener { webView?.postRequest() }

        val errorText = root.findViewById<TextView>(ResourceIds.errorText)
        setupErrorText(errorText) {
            // Starts the spinner by hand because a link tap, unlike a swipe, does not do this
            // itself.
            swipeRefreshErrorCover.isRefreshing = true
            webView?.postRequest()
        }
        // The callbacks are set again on every emission, even for a reused web view, so they
        // capture this view's covers and this call's skipNextFade and not those of an earlier
        // view.
        viewModel.resultLiveDataView.observe(viewLifecycleOwner, { data ->
            if (webView == null) {
                // Built with SolvirelApp.getInstance() rather than this fragment's context because
                // the instance lives in the companion and outlives this fragment's views.
                webView = AiAssistantWebView(SolvirelApp.getInstance(), data)
            }
            webView?.pageLoadedListener = {
                if (skipNextFade) {
                    // For example, after an error sets the flag, the next page-loaded callback
                    // only clears it and the error cover stays visible. A later successful load
                    // then fades both covers.
                    skipNextFade = false
                } else {
                    loadingCover.fadeOut(400, 1000)
                    swipeRefreshErrorCover.fadeOut(400, 1000)
                }
                swipeRefreshErrorCover.isRefreshing = false
            }
            // Only the loading cover fades here, and the refresh spinner is left as it is.
            webView?.authPageLoadedListener = {
                loadingCover.fadeOut(400, 1000)
            }
            webView?.bookmarkListener = { docId, saved ->
                viewModel.setDocSaved(docId, saved)
            }
            webView?.deeplinkListener = { url ->
                viewModel.navigateToUrl(url)
            }
            // Alpha is set back to 1 before show() so the cover is fully opaque, whatever an
            // earlier fade left it at.
            webView?.pageLoadErrorListener = { statusCode, desc ->
                skipNextFade = true
                viewModel.logWebViewError(statusCode, desc)
                swipeRefreshErrorCover.isRefreshing = false
                swipeRefreshErrorCover.alpha = 1f
                swipeRefreshErrorCover.show()
            }
            // A view with a parent cannot be added again. Index 0 places the web view under the
            // covers in the FrameLayout.
            if (webView?.parent == null) {
                root.addView(webView, 0)
            }
        })
        viewModel.checkAiAssistantAvailability()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the next onCreateView attach the same instance. Clearing the callbacks
        // stops the retained web view from holding this destroyed view's covers and flag.
        val mainView = view as? ViewGroup
        mainView?.removeView(webView)
        webView?.deeplinkListener = null
        webView?.pageLoadErrorListener = null
        webView?.bookmarkListener = null
        webView?.pageLoadedListener = null
        webView?.authPageLoadedListener = null
        (activity as GlobalNavActivity?)?.apply {
            showAppBar()
            showGlobalNav()
        }
    }

    override fun onPause() {
        super.onPause()

        // Swaps in an insets listener that only passes insets on, so the navigation is no longer
        // toggled by the keyboard.
        if (requireActivity() is MainMenuActivity) {
            val activity = requireActivity() as MainMenuActivity
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { v: View, insets: WindowInsetsCompat ->
                ViewCompat.onApplyWindowInsets(v, insets)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as GlobalNavActivity?)?.apply {
            hideAppBar()
            hideGlobalNav()
        }
        if (requireActivity() is MainMenuActivity) {
            val activity = requireActivity() as MainMenuActivity
            // With ADJUST_RESIZE, the window shrinks when the keyboard opens, and the listener
            // hides the global navigation while the keyboard is visible.
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            ViewCompat.setOnApplyWindowInsetsListener(
                activity.window.decorView
            ) { v: View, insets: WindowInsetsCompat ->
                val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                if (isKeyboardVisible) {
                    activity.hideGlobalNav()
                } else {
                    activity.showGlobalNav()
                }
                // Passes the insets on so the decor view's default handling still runs.
                ViewCompat.onApplyWindowInsets(v, insets)
            }
        }
    }
}
