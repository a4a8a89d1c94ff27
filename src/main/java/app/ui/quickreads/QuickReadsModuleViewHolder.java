/*
 * Holder for the quick-reads module layout. It finds the row container, title, header image and
 * more button once, and hides the filter view at construction.
 */
package app.ui.quickreads;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.app.ui.MoreButton;

public class QuickReadsModuleViewHolder extends FilterViewHolder {

    public final ViewGroup rowContainer;
    public final TextView titleView;
    public final ImageView headerImage;
    public final MoreButton moreButton;

    public QuickReadsModuleViewHolder(View view) {
        super(view);

        this.rowContainer = view.findViewById(ResourceIds.quickReadsRows);
        this.titleView = view.findViewById(ResourceIds.moduleTitle);
        this.headerImage = view.findViewById(ResourceIds.moduleHeaderImage);

        this.moreButton = view.findViewById(ResourceIds.moduleMoreButton);

        // The layout must contain the filter view, since setVisibility is called directly on the
        // lookup result.
        view.findViewById(ResourceIds.moduleFilter).setVisibility(View.GONE);

    }

    /**
     * Passing false hides the title but keeps its old text; bindModule always passes true.
     */
    public void setTitle(boolean visible, String title) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}
