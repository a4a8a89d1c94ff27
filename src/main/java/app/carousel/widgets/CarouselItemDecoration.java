/*
 * Adds a right-hand gap between neighbouring cells of a horizontal linear list, sized by one
 * dimension resource read at construction.
 */
package app.carousel.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenRes;

/**
 * Spaces the items of a horizontal carousel: the item spacing after every item but the last.
 * Lists laid out vertically get no offsets.
 */
public class CarouselItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemSpacing;

    public CarouselItemDecoration(Context context) {
        itemSpacing = context.getResources().getDimensionPixelSize(DimenRes.itemSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and also passes this check; any other
        // manager, or a vertical orientation, leaves the offsets at zero.
        if (!(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() != RecyclerView.HORIZONTAL) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // For 3 items only positions 0 and 1 get the gap, so none trails the last cell;
        // NO_POSITION, given for views being removed, gets none.
        if (position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1) {
            outRect.right = itemSpacing;
        }
    }
}
