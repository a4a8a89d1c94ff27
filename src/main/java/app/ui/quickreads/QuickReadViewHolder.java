/*
 * RecyclerView holder for one quick-read item that looks up its content, divider and article views
 * and can hide the divider.
 */
package app.ui.quickreads;

import app.resources.ResourceIds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.article_list_item.ArticleListItemView;

public class QuickReadViewHolder extends RecyclerView.ViewHolder {

    /**
     * Field initialisers run after super(itemView), so itemView is already set for these lookups.
     * An id that is missing from the layout leaves its field null.
     */
    public View contentView = itemView.findViewById(ResourceIds.quickReadContent);
    public View dividerView = itemView.findViewById(ResourceIds.quickReadDivider);
    public ArticleListItemView articleItemView = itemView.findViewById(ResourceIds.articleListItem);

    public QuickReadViewHolder(View itemView) {
        super(itemView);
    }

    public void hideDivider() {
        // GONE also removes the divider's space from the layout.
        dividerView.setVisibility(View.GONE);
    }
}
