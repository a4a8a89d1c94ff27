/*
 * Shows a web support page in a WebView and links it to native actions. onCreate registers the
 * JavaScript interfaces and loads the chat page. When the support page starts loading, a device
 * and app config object is injected. When it finishes, handler functions are injected that call
 * those interfaces. Page actions open subscription management, an external page or a support
 * message. Cancel-view callbacks end the activity with a result code for the caller. One pending
 * file-chooser callback is held from onShowFileChooser until onActivityResult.
 */
package com.solvirel.app.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fullstory.instrumentation.InstrumentInjector
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.PaymentOrder
import com.solvirel.app.cancel.SolvvyWebView
import com.solvirel.app.ui.Toaster
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.ui.dialogs.DialogShortcuts
import app.injection2.Log
import app.injection2.UserManager
import app.di3.ServiceLocator
import extensions.setVisible
import navigation.AppNavigationGraph
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import app.resources.AppResourceIds
import resources.LayoutIds
import app.resources.ResourceIds
import app.resid.ColorRes
import app.util3.AppUtils
import app.util3.DisplayUtils
import app.util3.MainThreadHandler
import app.util3.ZendeskHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SolvvyWebActivity : AppCompatActivity(), NavigationGraphHost, SolvvyWebView.CancelListener {

    /**
     * Returned by getNavigationGraph, so it must be assigned before that call or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navGraph: AppNavigationGraph

    private lateinit var webView: SolvvyWebView
    private lateinit var progressBar: ProgressBar

    /**
     * At most one pending chooser callback; a replaced or failed one is answered with null so the
     * page is not left waiting.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Limits error dialogs to one per activity instance.
     */
    private var errorDialogShown = false

    override fun getNavigationGraph(): NavigationGraph = navGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs before any view or helper below is used.
        ServiceLocator.get().inject(this)

        setContentView(LayoutIds.activitySolvvyWeb)

        webView = findViewById(ResourceIds.contactUsWebView)
        progressBar = findViewById(ResourceIds.progressBar)

        webView.setProgressBar(progressBar)
        webView.setCancelWebViewListener(this)

        // Interfaces are registered before the first loadUrl, since a newly added interface is
        // only visible to pages loaded after the call.
        addJavascriptInterfaces()

        InstrumentInjector.trackWebView(webView)
        webView.loadUrl("https://www.everand.com/mobile/chat-support")
    }

    private fun buildSolvvyConfigScript(): String {
        // The `||` keeps any config object the page already defined. String values are wrapped in
        // single quotes; isDarkMode is a bare true or false literal.
        return "javascript: " +
                "window.solvvyConfig = window.solvvyConfig || {" +
                " platform : 'android'," +
                "solvirel_version : '" + AppUtils.getVersionName(this) + "'," +
                " solvirel_environment : 'release'," +
                " brand : '" + Build.MANUFACTURER + "'," +
                " model : '" + Build.MODEL + "'," +
                " os_version : '" + Build.VERSION.RELEASE + "'," +
                " isDarkMode : " + DisplayUtils.isNightMode(this) +
                "}; window.solvvy = window.solvvy || {};"
    }

    override fun onDestroy() {
        // Detaches the exit interface and the cancel listener so later page calls cannot reach a
        // destroyed activity.
        webView.removeJavascriptInterface("supportOptionHandler")
        webView.removeJavascriptInterface("exitHandler")
        webView.setCancelWebViewListener(null)
        super.onDestroy()
    }

    private fun addJavascriptInterfaces() {
        webView.addJavascriptInterface(SupportOptionBridge(), "supportOptionHandler")

        webView.addJavascriptInterface(object : Any() {
            // WebView calls interface methods on a background thread; finish() is called directly
            // from there.
            @JavascriptInterface
            fun handleExit() {
                finish()
            }
        }, "exitHandler")

        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun handleWorkflowAction(actionId: String) {
                InstrumentInjector.log_d(TAG, "action: $actionId")
                // Switches to the UI thread because the branches start activities and show
                // dialogs. An unknown actionId matches no branch and does nothing.
                runOnUiThread {
                    when (actionId) {
                        "cancel_flow_app" -> openCancelFlow()
                        "cancel_link_fortumo",
                        "refund_link_fortumo" -> openUrl("https://s.fortumo.com/")
                        "payment_details_link_solvirel" -> openPaymentDetails()
                        "refund_link_apple" -> openUrl("https://reportaproblem.apple.com")
                    }
                }
            }
        }, "workflowHandler")
    }

    private fun showErrorDialog(message: String) {
        // Skipped while rotating, finishing or destroyed; the flag stays false then, so a later
        // error can still show.
        if (!errorDialogShown && !isChangingConfigurations && !isFinishing && !isDestroyed) {
            DefaultFormDialog.Builder()
                .setTitleRes(AppResourceIds.errorDialogTitle)
                .setMessage(message)
                .setPositiveRes(AppResourceIds.ok)
                .show(supportFragmentManager, TAG)
            errorDialogShown = true
        }
    }

    override fun onCancel() {
        // The caller receives the enum ordinal, so reordering SettingsActivity.ResultCode changes
        // every code sent back. The other callbacks below follow the same pattern.
        setResult(SettingsActivity.ResultCode.RESULT_CANCEL.ordinal)
        finish()
    }

    override fun onStay() {
        setResult(SettingsActivity.ResultCode.RESULT_STAY.ordinal)
        finish()
    }

    override fun onLite() {
        setResult(SettingsActivity.ResultCode.RESULT_LITE.ordinal)
        finish()
    }

    override fun onPauseRequested() {
        setResult(SettingsActivity.ResultCode.RESULT_PAUSE.ordinal)
        finish()
    }

    override fun onOpenDocument(resultIntent: Intent) {
        setResult(SettingsActivity.ResultCode.RESULT_OPEN_DOC.ordinal, resultIntent)
        finish()
    }

    override fun onOpenInterest(resultIntent: Intent) {
        setResult(SettingsActivity.ResultCode.RESULT_OPEN_INTEREST.ordinal, resultIntent)
        finish()
    }

    override fun onExtend() {
        setResult(SettingsActivity.ResultCode.RESULT_EXTEND.ordinal)
        finish()
    }

    override fun onBrowseRequested(resultIntent: Intent) {
        setResult(SettingsActivity.ResultCode.RESULT_OPEN_BROWSE.ordinal, resultIntent)
        finish()
    }

    override fun onContact() {
        setResult(SettingsActivity.ResultCode.RESULT_CONTACT.ordinal)
        finish()
    }

    override fun onError(message: String) {
        // Posted to the main thread so the dialog fragment is shown from the UI thread whatever
        // thread reports the error.
        MainThreadHandler.post { showErrorDialog(message) }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // A request arriving while one is pending cancels the older one first.
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = filePathCallback

        var intent: Intent? = null
        // With null params no intent is built and false is returned, telling the WebView no
        // chooser was opened.
        fileChooserParams?.let { params ->
            intent = params.createIntent()
        }

        var callback = false
        if (intent != null) {
            callback = true

            try {
                // Request code 1 matches RESULT_FILE_CHOOSER, which onActivityResult checks.
                startActivityForResult(intent!!, 1)
            } catch (e: ActivityNotFoundException) {
                Log.infoWithTag(TAG, "No such activity when starting solvvy file chooser.")
                // With no app to pick files, the page gets null at once and no result is awaited.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
        }
        return callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RESULT_FILE_CHOOSER) {
            // parseResult yields null when the user cancels, which tells the page no file was
            // chosen.
            val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            fileChooserCallback?.onReceiveValue(result)
        }

        // Cleared after any activity result, so a callback is answered at most once.
        fileChooserCallback = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps within the WebView only on the support page with history. On any other
            // URL, or with no history, the key goes to the activity and normally closes it.
            if (webView.canGoBack() && webView.url == DEFLECTION_URL) {
                webView.goBack()
                result = true
            }
        }

        if (!result) {
            result = super.onKeyDown(keyCode, event)
        }

        return result
    }

    override fun onPageLoaded(url: String?) {
        // The bridge script targets the support page, so other pages get none.
        if (url == DEFLECTION_URL) {
            injectSolvvyBridge()
        }

        // Background and visibility are set after each load, so the view is shown only once a page
        // has finished.
        webView.setBackgroundColor(ContextCompat.getColor(this, ColorRes.webViewBackground))
        webView.setVisible()
    }

    override fun onPageStarted(url: String?) {
        // Config is injected at page start, before the support widget's scripts read
        // window.solvvyConfig.
        if (url == DEFLECTION_URL) {
            val solvvyConfigScript = buildSolvvyConfigScript()
            InstrumentInjector.trackWebView(webView)
            webView.loadUrl(solvvyConfigScript)
        }
    }

    // Routes the Solvvy widget's native callbacks to the registered JavaScript interfaces.
    private fun injectSolvvyBridge() {
        InstrumentInjector.trackWebView(webView)

        // window.solvvy.native is reassigned after the `||`, replacing any earlier handlers. Each
        // handle calls the interface name given in addJavascriptInterfaces, so the names must stay
        // in sync.
        val script = "javascript: " +
                "window.solvvy = window.solvvy || {};" +
                "window.solvvy.native = window.solvvy.native || {};" +
                "window.solvvy.native = {" +
                " androidSupportOptionHandler: {}," +
                " androidExitHandler: {}," +
                " androidWorkflowHandler: {}" +
                " };" +
                "window.solvvy.native.androidSupportOptionHandler.handle = function(option, question) { supportOptionHandler.handleSupportOption(option, question); };" +
                "window.solvvy.native.androidExitHandler.handle = function() { exitHandler.handleExit(); };" +
                "window.solvvy.native.androidWorkflowHandler.handle = function(actionId) { workflowHandler.handleWorkflowAction(actionId); };"

        webView.loadUrl(script)
    }

    override fun onCompleted() {
        showSupportDialog()
    }

    private fun showSupportDialog() {
        DialogShortcuts.showMessage(AppResourceIds.nonPlayStoreSubscriptionMessage, supportFragmentManager, TAG)
    }

    private suspend fun loadProductHandle(): String? {
        // The blocking execute() runs on the IO dispatcher; the result returns to the caller's
        // thread.
        return withContext(Dispatchers.IO) {
            val paymentOrderRequest = ApiClient.get(ApiRequest.CURRENT_SUBSCRIPTION)
            val response = paymentOrderRequest.execute()
            // Three outcomes: the product handle on success with data, an empty string on success
            // without data, and null on failure.
            when {
                response.isSuccessful && response.data != null -> {
                    val paymentOrder = response.data as PaymentOrder
                    paymentOrder.product_handle
                }
                response.isSuccessful && response.data == null -> {
                    ""
                }
                else -> {
                    Log.debugWithTag(TAG, "Failed to retrieve plan id")
                    null
                }
            }
        }
    }

    private fun handleManageSubscription() {
        lifecycleScope.launch {
            // lifecycleScope resumes on the main thread, so the toast, dialog and startActivity
            // below run on the UI thread and stop with the activity.
            val planId = loadProductHandle()

            when {
                planId == null -> Toaster.toastResource(AppResourceIds.planLoadError, 0)
                // An empty handle means the request worked but no plan exists. The dialog offers
                // the support request list or dismissal.
                planId.isEmpty() -> {
                    AlertDialog.Builder(this@SolvvyWebActivity)
                        .setTitle(AppResourceIds.noPlanFoundTitle)
                        .setMessage(AppResourceIds.noPlanFoundMessage)
                        .setCancelable(false)
                        .setPositiveButton(AppResourceIds.noPlanFoundContactSupport) { _, _ ->
                            ZendeskHelper.showRequestList(this@SolvvyWebActivity)
                        }
                        .setNegativeButton(AppResourceIds.noPlanFoundDismiss) { _, _ ->
                            // close dialog
                        }
                        .show()
                }
                else -> {
                    // The handle becomes the sku query value; for example, handle "basic" gives
                    // sku=basic.
                    val url = "https://play.google.com/store/account/subscriptions?sku=$planId&package=com.solvirel.app.reader0"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun openPaymentDetails() {
        // Play subscribers are sent to subscription management; everyone else gets the support
        // message.
        if (UserManager.getInstance().isGooglePlaySubscriber) {
            handleManageSubscription()
        } else {
            showSupportDialog()
        }
    }

    private fun openCancelFlow() {
        if (UserManager.getInstance().isGooglePlaySubscriber) {
            handleManageSubscription()
        } else {
            showSupportDialog()
        }
    }

    companion object {
        private const val TAG = "SolvvyWebViewActivity"
        private const val RESULT_FILE_CHOOSER = 1
        private const val DEFLECTION_URL = "https://cdn.solvvy.com/deflect/customization/solvirel/support.html"
    }
}
