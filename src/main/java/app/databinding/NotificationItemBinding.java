/*
 * Wraps a layout whose root view is itself the notification item. bind casts the inflated root
 * once and exposes that one object both as the root and as the item field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResTypeD;

import com.solvirel.app.ui.NotificationUiItem;

import androidx.viewbinding.ViewBinding;

public final class NotificationItemBinding implements ViewBinding {
    @NonNull
    private final NotificationUiItem rootView;

    @NonNull
    public final NotificationUiItem item;

    private NotificationItemBinding(@NonNull NotificationUiItem rootView,
            @NonNull NotificationUiItem item) {
        this.rootView = rootView;
        this.item = item;
    }

    @Override
    @NonNull
    public NotificationUiItem getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps bind working on the inflated
        // view itself. Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(ResTypeD.notificationItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationItemBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with
        // the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the layout's root is not a NotificationUiItem.
        NotificationUiItem item = (NotificationUiItem) rootView;

        return new NotificationItemBinding((NotificationUiItem) rootView, item);
    }
}
