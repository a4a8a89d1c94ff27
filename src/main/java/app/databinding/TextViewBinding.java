/*
 * A binding for a layout whose root is itself the only bound view: bind checks for null, casts the
 * root to TextView, and stores it as both root and textView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import component.TextView;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView textView;

    private TextViewBinding(@NonNull TextView root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // The explicit check throws an exception naming the argument, even though the parameter is
        // annotated NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;

        return new TextViewBinding((TextView) rootView, textView);
    }
}
