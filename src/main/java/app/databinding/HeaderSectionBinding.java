package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a header row's section container; its content is filled by the row's owner.
 */
public final class HeaderSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HeaderSectionBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSectionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new HeaderSectionBinding(rootView);
    }
}
