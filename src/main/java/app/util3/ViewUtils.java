package app.util3;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs view work once the view is laid out.
 */
public abstract class ViewUtils {
    private static final long FADE_IN_MILLIS = 300L;

    /** Told a view's size once it has one. */
    public interface ViewSizeCallback {
        void onSizeReady(View view, int width, int height);
    }

    /**
     * Calls back with the view's size at once when it is laid out, else after its next layout
     * that gives it a size. With once, only that first size is reported; else every later layout
     * reports too.
     */
    public static void getSizeWhenReady(final View view, final boolean once, final ViewSizeCallback callback) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            callback.onSizeReady(view, view.getWidth(), view.getHeight());
            if (once) {
                return;
            }
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    return;
                }
                if (once) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                callback.onSizeReady(view, view.getWidth(), view.getHeight());
            }
        });
    }

    /** Runs the task after the view's next layout pass. */
    public static void runOnView(View view, Runnable task) {
        view.post(task);
    }

    /** Shows the view, fading it in from transparent. */
    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_IN_MILLIS).start();
    }
}
