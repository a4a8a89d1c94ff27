/*
 * Binds the episode detail layout, which has no expressions of its own and only hosts an included
 * rating-and-review binding. The constructor maps fourteen view slots from the root, passes the
 * named views to the base class, and keeps slot 1 as the contained binding. Invalidation, pending
 * checks and execution each forward to that included binding, so it is rebound whenever this one
 * is.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIds;

public class EpisodeDetailBindingImpl extends EpisodeDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root layout, contains one include: the user rating and review module layout,
        // whose binding lands in slot 1 of the fourteen.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0 ,
            new java.lang.String[] {"user_rating_and_review_module"},
            new int[] {1},
            new int[] {app.resources.LayoutIds.userRatingAndReviewModule});
        // Views with ids fill slots 2 to 13; mapBindings uses this table to put each view it finds
        // at its index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.episodeHeaderLayout, 2);
        sViewsWithIds.put(ResourceIds.episodeThumbnail, 3);
        sViewsWithIds.put(ResourceIds.episodeTitleText, 4);
        sViewsWithIds.put(ResourceIds.episodeDetailsLayout, 5);
        sViewsWithIds.put(ResourceIds.episodeDescriptionText, 6);
        sViewsWithIds.put(ResourceIds.voteUpDown, 7);
        sViewsWithIds.put(ResourceIds.voteDivider, 8);
        sViewsWithIds.put(ResourceIds.podcastLayout, 9);
        sViewsWithIds.put(ResourceIds.podcastTitleText, 10);
        sViewsWithIds.put(ResourceIds.podcastThumbnail, 11);
        sViewsWithIds.put(ResourceIds.podcastEpisodeItem, 12);
        sViewsWithIds.put(ResourceIds.episodeActionButton, 13);
    }
    @NonNull
    private final UserRatingReviewBinding includedRatingReview;

    public EpisodeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private EpisodeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing in this layout is observed, which matches the
        // empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (component.Button) bindings[13]
            , (component.TextView) bindings[6]
            , (component.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.solvirel.presentation.thumbnail.ThumbnailView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.solvirel.presentation.thumbnail.ThumbnailView) bindings[11]
            , (com.solvirel.app.ui.PodcastEpisodeListUiItem) bindings[12]
            , (com.solvirel.presentation.document.VoteUpDownView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (component.TextView) bindings[10]
            );
        // Clears the tag the layout gave the root view, which mapBindings has already used to find
        // it.
        this.rootLayout.setTag(null);
        this.includedRatingReview = (UserRatingReviewBinding) bindings[1];
        // Marks the included binding as contained, so its rebind requests go through this binding.
        setContainedBinding(this.includedRatingReview);
        setRootTag(root);
        // Starts with a full rebind of this binding and the included one.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; any non-zero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        this.includedRatingReview.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting only in the included binding still counts as pending here.
        if (includedRatingReview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock first, so an invalidateAll that arrives while the
            // include executes leaves this binding pending again.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includedRatingReview);
    }
}
