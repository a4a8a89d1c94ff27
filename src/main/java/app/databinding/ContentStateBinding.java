/*
 * Wraps a layout whose root is itself a ContentStateView, so the binding's root and its single
 * view field are the same object. inflate creates the layout detached and bind casts the root
 * without any child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutRes;

import androidx.viewbinding.ViewBinding;

import component.ContentStateView;

public final class ContentStateBinding implements ViewBinding {
    @NonNull
    public final ContentStateView contentStateView;
    @NonNull
    private final ContentStateView rootView;

    @Override
    @NonNull
    public ContentStateView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing false returns the inflated view rather than the parent, which bind needs;
        // attaching happens separately below.
        View root2 = inflater.inflate(LayoutRes.layoutContentState, root, false);
        if (attachToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ContentStateBinding bind(@NonNull View rootView2) {
        // A null view raises a NullPointerException naming rootView instead of failing inside the
        // cast.
        if (rootView2 != null) {
            ContentStateView contentStateView2 = (ContentStateView) rootView2;
            return new ContentStateBinding(contentStateView2, contentStateView2);
        }
        throw new NullPointerException("rootView");
    }

    private ContentStateBinding(@NonNull ContentStateView rootView2, @NonNull ContentStateView contentStateView2) {
        this.rootView = rootView2;
        this.contentStateView = contentStateView2;
    }
}
