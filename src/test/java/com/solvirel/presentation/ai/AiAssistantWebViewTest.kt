package com.solvirel.presentation.ai

import account.settings.WebViewData
import android.net.Uri
import android.webkit.WebResourceRequest
import com.solvirel.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class AiAssistantWebViewTest {

    /** A tap on a link to [url] in the page. */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The assistant's own home page loads in place; a link to another site whose path also holds
     * "home" goes to the deeplink handler and does not load beside the page's bridge.
     */
    @Test
    fun aLinkToAnotherSiteWithHomeInItsPathGoesToTheDeeplinkHandler() {
        val view = AiAssistantWebView(
            RuntimeEnvironment.getApplication(),
            WebViewData("https://www.example.com/login/login_with_api_session", "session_key=1", "https://assistant.example.com/assistant", null, null)
        )
        val opened = mutableListOf<String>()
        view.deeplinkListener = { opened += it }
        val client = view.webViewClient

        assertFalse(client.shouldOverrideUrlLoading(view, tap("https://assistant.example.com/home")))
        assertTrue(client.shouldOverrideUrlLoading(view, tap("https://other.example.org/home")))
        assertEquals(listOf("https://other.example.org/home"), opened)
    }
}
