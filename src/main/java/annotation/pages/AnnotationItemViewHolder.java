package annotation.pages;

import android.view.View;

/**
 * Base view holder for annotation rows that bind a position.
 */
public abstract class AnnotationItemViewHolder extends AnnotationsListFragment.BaseViewHolder {
    public AnnotationItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses fill the row from the given position.
     */
    protected abstract void bindPosition(int position);
}
