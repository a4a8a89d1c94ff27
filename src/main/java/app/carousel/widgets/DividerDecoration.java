/*
 * Reserves space below chosen rows of a RecyclerView and paints a drawable there. hasDivider is
 * the one test that both getItemOffsets and onDraw use, so the gap a row gets and the divider
 * drawn in it agree. The callbacks, when given, decide which rows qualify and how far each divider
 * is inset from the list's left and right padding edges. A null drawable turns off both offsets
 * and drawing.
 */
package app.carousel.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable below the rows that the callbacks choose, inset from the list's start
 * and end by the callbacks' insets. Without callbacks, every row but the last gets one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Tells the decoration where dividers go. Implementors name the same three questions in several
     * ways; each question's names fall through to the next, so overriding any one of them answers
     * it. Unanswered, no divider is drawn and the insets are 0.
     */
    public interface SectionedAdapterCallbacks {
        /**
         * The decoration calls only the first name of each chain: shouldDrawDivider,
         * getDividerInsetStart and getDividerInsetEnd. An implementor that overrides, say,
         * isSection still answers, since the five defaults above it pass the call down; if two
         * names in one chain are overridden, the earlier one wins.
         */
        default boolean shouldDrawDivider(RecyclerView parent, int position) { return showDivider(parent, position); }
        default boolean showDivider(RecyclerView parent, int position) { return hasDividerAt(parent, position); }
        default boolean hasDividerAt(RecyclerView parent, int position) { return needsDividerAt(parent, position); }
        default boolean needsDividerAt(RecyclerView parent, int position) { return isDividerEnabled(parent, position); }
        default boolean isDividerEnabled(RecyclerView parent, int position) { return isSection(parent, position); }
        default boolean isSection(RecyclerView parent, int position) { return isSectionHeader(parent, position); }
        default boolean isSectionHeader(RecyclerView parent, int position) { return false; }

        /**
         * In onDraw the start inset is added to the left padding edge, e.g. 24 pushes the
         * divider's left end 24 pixels right.
         */
        default int getDividerInsetStart(RecyclerView parent, int position) { return getStartInset(parent, position); }
        default int getStartInset(RecyclerView parent, int position) { return getDividerOffsetBefore(parent, position); }
        default int getDividerOffsetBefore(RecyclerView parent, int position) { return getDividerLeftOffset(parent, position); }
        default int getDividerLeftOffset(RecyclerView parent, int position) { return getSectionType(parent, position); }
        default int getSectionType(RecyclerView parent, int position) { return getSectionHeaderOffset(parent, position); }
        default int getSectionHeaderOffset(RecyclerView parent, int position) { return 0; }

        /**
         * The end inset is taken off the right padding edge, shortening the divider from the
         * right.
         */
        default int getDividerInsetEnd(RecyclerView parent, int position) { return getEndInset(parent, position); }
        default int getEndInset(RecyclerView parent, int position) { return getDividerOffsetAfter(parent, position); }
        default int getDividerOffsetAfter(RecyclerView parent, int position) { return getDividerBottomOffset(parent, position); }
        default int getDividerBottomOffset(RecyclerView parent, int position) { return getSectionSpacing(parent, position); }
        default int getSectionSpacing(RecyclerView parent, int position) { return getSectionTitleCount(parent, position); }
        default int getSectionTitleCount(RecyclerView parent, int position) { return 0; }
    }

    /** The same callbacks under another name. */
    public interface Delegate extends SectionedAdapterCallbacks {
    }

    /**
     * May be null when the resource lookup gives no drawable; the decoration then adds no offsets
     * and draws nothing.
     */
    private final Drawable divider;
    private final SectionedAdapterCallbacks callbacks;

    public DividerDecoration(Context context, int drawableRes, SectionedAdapterCallbacks callbacks) {
        this(ContextCompat.getDrawable(context, drawableRes), callbacks);
    }

    public DividerDecoration(Drawable divider, SectionedAdapterCallbacks callbacks) {
        this.divider = divider;
        this.callbacks = callbacks;
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        // Rows being removed report NO_POSITION and never get a divider.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (callbacks == null) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Default rule: a list of 4 rows gives positions 0 to 2 a divider and none under the
            // last; with no adapter there are none.
            return adapter != null && position < adapter.getItemCount() - 1;
        }
        return callbacks.shouldDrawDivider(parent, position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider != null && hasDivider(parent, parent.getChildAdapterPosition(view))) {
            // The gap equals the drawable's own height, so the divider onDraw paints fits exactly
            // under the row.
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Horizontal bounds start at the list's padding edges; the insets are then applied on top
        // of them.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(parent, position)) {
                continue;
            }
            // Insets are asked for per row: a width of 400, padding of 16 on each side and a start
            // inset of 24 give bounds from 40 to 384.
            int start = callbacks == null ? 0 : callbacks.getDividerInsetStart(parent, position);
            int end = callbacks == null ? 0 : callbacks.getDividerInsetEnd(parent, position);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin and rounded translationY place the divider just under the row as
            // drawn, so it follows rows while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left + start, top, right - end, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
