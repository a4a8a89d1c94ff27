/*
 * Loads one article's HTML into a web view and connects the page's text selection to an
 * ArticleReaderFragment. setup must run first. It binds the fragment, enables JavaScript,
 * registers Bridge under the ArticleReader name and starts the content fetch. The fetched stream
 * is read inside the callback and loaded on the main thread. Page scripts report selections,
 * copies and shares through Bridge, which posts each one to the main thread and drops it once
 * detach has cleared the fragment. The selection action mode is rebuilt with only copy and share
 * items.
 */
package com.solvirel.app.articles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.StreamResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.injection2.Log;
import app.resources.ResourceIds;
import app.util3.MainThreadHandler;

/**
 * The article reader's page: loads the article's HTML (articles/content) and hands the text
 * selection back to the {@link ArticleReaderFragment}: copy and share from the selection's action
 * mode, and the selected word to the dictionary card.
 */
public class ArticleWebView extends WebView {
    private static final String TAG = "ArticleWebView";
    private static final String BRIDGE = "ArticleReader";

    /**
     * Null before setup and after detach, and every use checks it, since bridge posts and menu
     * clicks can arrive after detach.
     */
    private ArticleReaderFragment fragment;

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the page to the fragment and loads the fragment's article. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setup(ArticleReaderFragment fragment) {
        this.fragment = fragment;
        fragment.setWebView(this);
        getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends this first load to the network instead of using any cached copy.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registered before any page loads, so the name exists by the time the injected scripts
        // call it. Only methods marked @JavascriptInterface are reachable from the page.
        addJavascriptInterface(new Bridge(), BRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-run after every finished load, because a new document loses the
                // onselectionchange handler set on the old one.
                loadDictionaryScript();
            }
        });
        ApiClient.get(ApiRequest.ArticleContentRequest.create(fragment.getDocumentServerId())).useBackgroundCallback()
                .withResultHandler(new ApiCallback<StreamResponse>() {
                    @Override
                    public void onFailure(FailureInformation fail) {
                        Log.errorWithTag(TAG, "article content failed: " + fail);
                    }

                    @Override
                    public void onSuccess(StreamResponse response) {
                        try {
                            final String html = readAll(response.getInputStream());
                            // WebView methods must be called on the main thread, hence the post.
                            // With a null base URL the page loads as about:blank, so relative
                            // links in the HTML do not resolve against the server.
                            MainThreadHandler.post(() -> loadDataWithBaseURL(null, html, "text/html", "UTF-8", null));
                        } catch (IOException e) {
                            // On a read failure nothing is loaded and the view keeps its previous
                            // content; only the log records it.
                            Log.errorWithThrowable(TAG, "article content unreadable", e);
                        }
                    }
                });
    }

    /** Reports each new selection to the dictionary card (empty text clears it). */
    public void loadDictionaryScript() {
        // The handler turns the selection's top from CSS pixels into device pixels: a top of 40 on
        // a 2.5 ratio screen reports 100. With no range, top stays 0. The null callback discards
        // the script's own result.
        evaluateJavascript("document.onselectionchange = function() {"
                + " var s = window.getSelection(), top = 0;"
                + " if (s.rangeCount > 0) top = s.getRangeAt(0).getBoundingClientRect().top * window.devicePixelRatio;"
                + " " + BRIDGE + ".onSelection(s.toString(), top); };", null);
    }

    public void loadCopyScript() {
        // The selected text comes back asynchronously through Bridge.onCopy, not as this call's
        // result.
        evaluateJavascript(BRIDGE + ".onCopy(window.getSelection().toString());", null);
    }

    public void loadShareScript() {
        evaluateJavascript(BRIDGE + ".onShare(window.getSelection().toString());", null);
    }

    /** Lets the page use the http cache again (a later bind reuses what was loaded). */
    public void enableCache() {
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public void setTextScale(float scale) {
        // Text zoom is a percentage: a scale of 1.0 gives 100, and 1.125 rounds 112.5 up to 113.
        getSettings().setTextZoom(Math.round(scale * 100));
    }

    /** Stops loading and takes the page out of its row, so the reader can bind a fresh one. */
    public void detach() {
        // Clearing the fragment makes any later bridge posts and menu clicks do nothing.
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        fragment = null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The original callback runs first, and its result decides whether the mode shows.
                // Its menu items are then cleared, so only copy and share remain, ordered 0 and 1.
                boolean shown = callback.onCreateActionMode(mode, menu);
                menu.clear();
                menu.add(Menu.NONE, ResourceIds.copyId, 0, android.R.string.copy);
                menu.add(Menu.NONE, ResourceIds.shareId, 1, app.resources.AppResourceIds.share);
                return shown;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Clicks are never passed to the original callback. The mode is always finished
                // and the click counted as handled, even after detach has cleared the fragment.
                if (fragment != null) {
                    fragment.handleZoomMenuItem(item);
                }
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
            }
        }, type);
    }

    private static String readAll(InputStream in) throws IOException {
        // try-with-resources closes the response stream even when a read throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once, after all bytes are collected, keeps a multi-byte UTF-8 character
            // intact when it is split across two 8192-byte reads.
            return out.toString("UTF-8");
        }
    }

    /** Called by the page's scripts on the web view's own thread; the fragment runs on the main one. */
    private final class Bridge {
        @JavascriptInterface
        public void onSelection(final String text, final double top) {
            // The fragment check runs when the post is delivered, so a call queued before detach
            // is dropped.
            MainThreadHandler.post(() -> {
                if (fragment == null) return;
                // An empty or whitespace-only selection clears the lookup. Otherwise the offset is
                // set before the lookup starts.
                if (text == null || text.trim().isEmpty()) {
                    fragment.clearDictionaryLookup();
                } else {
                    fragment.setDictionaryOffset(top);
                    fragment.lookUpDictionary(text);
                }
            });
        }

        @JavascriptInterface
        public void onCopy(final String text) {
            MainThreadHandler.post(() -> {
                // An empty selection is ignored, so copying with nothing selected does nothing;
                // onShare below follows the same rule.
                if (fragment != null && text != null && !text.isEmpty()) fragment.shareTruncatedText(text);
            });
        }

        @JavascriptInterface
        public void onShare(final String text) {
            MainThreadHandler.post(() -> {
                if (fragment != null && text != null && !text.isEmpty()) fragment.saveAnnotation(text);
            });
        }
    }
}
