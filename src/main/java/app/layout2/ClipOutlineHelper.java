/*
 * attach makes the view draw itself and clip to the outline of a shape drawable. The owning view
 * then calls markDirty to ask for new bounds and calls draw from its own drawing pass. The
 * drawable's bounds and the view's outline are refreshed only on the first draw after markDirty.
 */
package app.layout2;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.core.content.ContextCompat;

import app.resources.DrawableRes;

/**
 * Clips a view to the outline of a drawable and draws that drawable on the view's canvas.
 */
public class ClipOutlineHelper {
    private boolean drawPending = false;

    private Drawable drawable;
    private final View view;

    private ClipOutlineHelper(final View view) {
        this.view = view;
        drawable = ContextCompat.getDrawable(view.getContext(), DrawableRes.clipOutlineShape);
    }

    private void setupOutline() {
        // Lets onDraw run even for view groups, which skip drawing by default.
        view.setWillNotDraw(false);
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                drawable.getOutline(outline);
            }
        });
    }

    public static ClipOutlineHelper attach(final View view) {
        final ClipOutlineHelper clipOutlineOnScrollHelper = new ClipOutlineHelper(view);
        clipOutlineOnScrollHelper.setupOutline();
        return clipOutlineOnScrollHelper;
    }

    /**
     * Drawable bounds start empty, so nothing shows and the outline is empty until markDirty has
     * been called before a draw.
     */
    public void draw(final Canvas canvas) {
        if (drawPending) {
            drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            view.invalidateOutline();
        }

        drawPending = false;
        drawable.draw(canvas);
    }

    public void markDirty() {
        drawPending = true;
    }
}
