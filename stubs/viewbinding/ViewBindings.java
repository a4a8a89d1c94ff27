// The androidx view-binding helper under the short package name the generated bindings use; hands on to androidx.
package viewbinding;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
