package K3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Stand-in: androidx.viewbinding.ViewBindings under the short name the bindings call. */
public final class b_2 {
    private b_2() {
    }

    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
