/*
 * Inflates the webview layout directly into a parent, so the parent itself serves as the binding's
 * root. bind then finds the EpubWebview under that view by id. If the view is missing, it throws a
 * NullPointerException that names the id's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.presentation.document.epub.EpubWebview;

/**
 * View binding of webview: the epub web view, inflated straight into its parent.
 */
public final class WebviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final EpubWebview webView;

    private WebviewBinding(@NonNull View rootView, @NonNull EpubWebview webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.webview, parent);
        // The inflated views now live in the parent, so the parent becomes this binding's root.
        return bind(parent);
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent is ignored, and the layout is always attached through the two-argument
        // inflate.
        return inflate(inflater, parent);
    }

    @NonNull
    public static WebviewBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of the labelled block keeps id set to the view that was not found, for the
        // message below.
        missingId: {
            id = R.id.webView;
            EpubWebview webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The root is kept as a plain View, whatever type the parent is.
            return new WebviewBinding((View) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
