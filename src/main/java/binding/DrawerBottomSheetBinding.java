/*
 * Inflates the drawer_bottom_sheet layout, or wraps a view already inflated from it, and hands
 * back its root as a FrameLayout. inflate always inflates detached, adds the view to the parent
 * only when asked, and then goes through bind, so both paths end in the same cast.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solvirel.app.R;

/**
 * View binding of drawer_bottom_sheet: the frame that a drawer's content fragment is added to.
 */
public final class DrawerBottomSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DrawerBottomSheetBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_bottom_sheet, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and a null parent then throws, since the
            // parent may be null only when the view stays detached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerBottomSheetBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view passed in is not a FrameLayout.
        return new DrawerBottomSheetBinding((FrameLayout) rootView);
    }
}
