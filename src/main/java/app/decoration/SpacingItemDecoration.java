/*
 * Reads the spacing once when constructed, then sets only the bottom offset for each item that
 * RecyclerView lays out, leaving the other sides unchanged.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.R;

/**
 * Leaves the standard item spacing below every item of a list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(Context context) {
        // The dimension is converted to whole pixels once, so every item gets an identical gap.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.itemSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last item gets the gap too, so the list ends with the same space.
        outRect.bottom = spacing;
    }
}
