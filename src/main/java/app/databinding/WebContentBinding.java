/*
 * Inflates the web_content layout and resolves its two required children: a WebView and the root
 * of the included loading-state layout, which gets its own LoadingStateBinding. inflate always
 * inflates detached, adds the root to the parent only when asked, and then hands off to bind. bind
 * looks the children up in order, and the first missing one ends in a NullPointerException that
 * names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;

/**
 * View binding of web_content: a web page with the loading state shown over it until the page is ready.
 */
public final class WebContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final LoadingStateBinding loadingBinding;

    private WebContentBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull LoadingStateBinding loadingBinding) {
        this.rootView = rootView;
        this.webView = webView;
        this.loadingBinding = loadingBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the root is added at most once, by
        // the check below.
        View root = inflater.inflate(R.layout.web_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebContentBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the missing
        // view's id, so the message below names the right view.
        missingId: {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.loadingBinding;
            View loadingBindingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingBindingView == null) {
                break missingId;
            }
            // The included layout is wrapped in its own binding, so its children are reached
            // through loadingBinding.
            LoadingStateBinding loadingBinding = LoadingStateBinding.bind(loadingBindingView);
            // The layout's root must be a FrameLayout for this cast to succeed.
            return new WebContentBinding((FrameLayout) rootView, webView, loadingBinding);
        }
        // getResourceName turns the id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
