/*
 * Binds a layout whose ConstraintLayout root contains a WebView, an inner ConstraintLayout and an
 * image view. inflate inflates unattached, optionally adds the root to the parent, and hands it to
 * bind. bind resolves the three children by id in a fixed order and throws with the resource name
 * of the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import component.SolvirelImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final SolvirelImageView imageView;

    @NonNull
    public final WebView webView;

    /**
     * Arguments come as webView, contentLayout, imageView, which is not the field declaration
     * order. Each has a distinct type, so a swap fails to compile.
     */
    private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
            @NonNull ConstraintLayout contentLayout, @NonNull SolvirelImageView imageView) {
        this.rootView = rootView;
        this.webView = webView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResTypeD.webViewLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        // With webView found but contentLayout missing, id holds ResourceIds.contentLayout when
        // the block is left. The message names that resource, and imageView is never searched.
        missingId: {
            id = ResourceIds.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.imageView;
            SolvirelImageView imageView = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new WebViewBinding((ConstraintLayout) rootView, webView, contentLayout,
                    imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
