package app.webauth;

import webview.WebViewAuthenticator;

/**
 * Hands the web view authenticator on to the third-party sign-in.
 */
public class WebViewAuthAdapter {
    private final WebViewAuthenticator webViewAuthenticator;

    public WebViewAuthAdapter(WebViewAuthenticator webViewAuthenticator) {
        this.webViewAuthenticator = webViewAuthenticator;
    }
}
