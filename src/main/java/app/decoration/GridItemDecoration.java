package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.R;

/**
 * Spaces the columns of a grid evenly with the standard item spacing. With includeEdge the outer
 * edges get the same spacing; without it only the gaps between columns do.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final boolean includeEdge;

    public GridItemDecoration(Context context, int spanCount, boolean includeEdge) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.itemSpacing);
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
    }
}
