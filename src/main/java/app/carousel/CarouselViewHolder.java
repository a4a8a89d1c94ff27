/*
 * Holds the views of one carousel module: a title, an optional subtitle, spacers, a horizontally
 * scrolling document list and a "more" button. The constructor finds every child view, gives the
 * list its layout manager and then orders the button for accessibility. Callers fill the header
 * with bindHeader and can remove the button with hideMoreButton.
 */
package app.carousel;

import app.resources.ResourceIds;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.discover.modules2.FilterViewHolder;

import com.solvirel.app.ui.CarouselRecyclerView;
import com.solvirel.app.ui.MoreButton;

import component.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The {@link FilterViewHolder ViewHolder} used for document carousel modules.
 */
public class CarouselViewHolder extends FilterViewHolder {
    public final ConstraintLayout container;
    public final TextView titleView;
    public final android.widget.TextView subtitleView;
    public final View spacerTop;
    public final View spacerBottom;
    public final CarouselRecyclerView recyclerView2;
    public final MoreButton moreButton;

    public CarouselViewHolder(final View itemView) {
        super(itemView);

        titleView = (TextView)itemView.findViewById(ResourceIds.carouselTitle);
        subtitleView = (android.widget.TextView) itemView.findViewById(ResourceIds.carouselSubtitle);
        recyclerView2 = (CarouselRecyclerView)itemView.findViewById(ResourceIds.carouselRecyclerView);
        // A horizontal, non-reversed layout makes the documents scroll sideways in reading order.
        recyclerView2.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        moreButton = (MoreButton) itemView.findViewById(ResourceIds.moreButton);

        container = (ConstraintLayout)itemView.findViewById(ResourceIds.carouselContainer);
        spacerTop = itemView.findViewById (ResourceIds.spacerTop);
        spacerBottom = itemView.findViewById (ResourceIds.spacerBottom);
        // Runs last because the delegate refers to both moreButton and recyclerView2, which are
        // assigned above.
        setupAccessibility();
    }

    private void setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(moreButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // orders the more button relative to the carousel for accessibility traversal
                info.setTraversalAfter(recyclerView2);
                // The traversal order is set on the node before the default initialisation runs,
                // so screen readers reach the button only after the carousel items.
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });
    }


    /**
     * GONE, unlike INVISIBLE, also frees the space the button took in the layout.
     */
    public void hideMoreButton() {
        moreButton.setVisibility(View.GONE);
    }

    public void bindHeader(String title, String subtitle) {
        titleView.setText(title);
        // TextUtils.isEmpty is true for both null and "", so either one collapses the subtitle.
        // The title is set whatever its value.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }
}
