package bindingadapters;

import android.view.View;

/** Binds a click listener and whether the view takes clicks (data binding's onClick with clickable). */
public final class TextClickBinder {
    private TextClickBinder() {
    }

    public static void bind(View view, View.OnClickListener listener, boolean clickable) {
        view.setOnClickListener(listener);
        view.setClickable(clickable);
    }
}
