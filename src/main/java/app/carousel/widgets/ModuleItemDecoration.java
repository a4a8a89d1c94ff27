/*
 * Puts a fixed gap, read from one dimension resource, below each module of a list except the last.
 */
package app.carousel.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenRes;

/**
 * Spaces the modules of a vertical list: the item spacing below every module but the last.
 */
public class ModuleItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemSpacing;

    public ModuleItemDecoration(Context context) {
        itemSpacing = context.getResources().getDimensionPixelSize(DimenRes.itemSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Unlike the carousel decoration there is no orientation check; 5 modules give the gap to
        // positions 0 to 3, and NO_POSITION gets none.
        if (position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1) {
            outRect.bottom = itemSpacing;
        }
    }
}
