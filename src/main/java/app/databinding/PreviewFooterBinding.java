package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import component.Button;
import component.TextView;

/**
 * View binding for preview_footer. bind requires all six children and fails on the first one it
 * cannot find.
 */
public final class PreviewFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView counter;

    @NonNull
    public final Group footer;

    @NonNull
    public final TextView pageNumber;

    @NonNull
    public final View pageNumbers;

    @NonNull
    public final android.widget.TextView previewText;

    private PreviewFooterBinding(@NonNull ConstraintLayout rootView, @NonNull Group footer,
                                 @NonNull TextView counter, @NonNull View pageNumbers,
                                 @NonNull TextView pageNumber, @NonNull android.widget.TextView previewText,
                                 @NonNull Button actionButton) {
        this.rootView = rootView;
        this.footer = footer;
        this.counter = counter;
        this.pageNumbers = pageNumbers;
        this.pageNumber = pageNumber;
        this.previewText = previewText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static PreviewFooterBinding bind(@NonNull View rootView) {
        int id;
        // The block exits on the first missing view. id still holds that view's id, so the
        // exception names the missing view.
        missingId: {
            id = R.id.footer;
            Group footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            // The pageNumbers field holds the view with id page_numbers_divider, and pageNumber
            // holds page_numbers.
            id = R.id.page_numbers_divider;
            View pageNumbers = ViewBindings.findChildViewById(rootView, id);
            if (pageNumbers == null) {
                break missingId;
            }

            id = R.id.page_numbers;
            TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
            if (pageNumber == null) {
                break missingId;
            }

            id = R.id.preview_text;
            android.widget.TextView previewText = ViewBindings.findChildViewById(rootView, id);
            if (previewText == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout. Otherwise the cast throws, and only after every
            // child has been found.
            return new PreviewFooterBinding((ConstraintLayout) rootView, footer, counter,
                    pageNumbers, pageNumber, previewText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PreviewFooterBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so bind always receives the layout's own root, not the
        // parent. With attachToParent true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.preview_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
