// The androidx view-binding helper under the name some generated bindings use; hands on to androidx.
package bindings;

import android.view.View;

public final class ChildViews {
    private ChildViews() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
