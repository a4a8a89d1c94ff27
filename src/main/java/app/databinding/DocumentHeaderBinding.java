/*
 * Keeps the header views in sync with a HeaderModuleViewModel through a bit mask of pending work.
 * H sets a bit when one of the three LiveData fields (title, subtitle, visible) reports field 0,
 * setViewModel sets the model bit, and C sets the full-refresh bit. p then takes and clears the
 * mask under the object lock. It reloads only the LiveData whose masks intersect the mask, then
 * writes the title and subtitle text and the image visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.adapter.ViewBindingsKt;
import app.modules.viewmodel.HeaderModuleViewModel;
import app.resources.ResourceIds;

public class DocumentHeaderBinding extends HeaderBinding {
        @Nullable
        private static final androidx.databinding.n_2.i_2 EMPTY_INCLUDES = null;

                /**
                 * Maps the container and more-button ids to slots 4 and 5 of the six-slot bindings
                 * array; the constructor casts those slots to LinearLayout and MoreButton.
                 */
                @Nullable
        private static final SparseIntArray VIEW_INDICES = new SparseIntArray();

                static {
            VIEW_INDICES.put(ResourceIds.documentHeaderContainer, 4);
            VIEW_INDICES.put(ResourceIds.documentHeaderMoreButton, 5);
        }
        // views
                @NonNull
        private final ConstraintLayout rootLayout;

                /**
                 * Bits: 0x1 title LiveData changed, 0x2 subtitle, 0x4 visible, 0x8 view model
                 * replaced, 0x10 full refresh. C(), called at the end of the constructor, replaces
                 * the starting -1L with 0x10.
                 */
                private long dirtyFlags = -1L;

                public DocumentHeaderBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.n_2.F(bindingComponent, root, 6, EMPTY_INCLUDES, VIEW_INDICES));
    }

                private DocumentHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three LiveData slots, 0 to 2, that p passes to U
        // and that H dispatches on.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (component.TextView) bindings[3]
                , (component.TextView) bindings[2]
                , (com.solvirel.app.ui.MoreButton) bindings[5]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        R(root);
                C();
    }

            @Override
    public boolean A() {
        synchronized(this) {
                        if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

            @Override
    public void C() {
        synchronized(this) {
                        // This is an assignment, not an OR. Pending bits are replaced by 0x10,
                        // which on its own satisfies all three branch masks in p.
                        dirtyFlags = 0x10L;
        }
        L();
    }

            @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 route to the title, subtitle and visible handlers; any other id
        // is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData) object, fieldId);
            case 1 :
                return onSubtitleChanged((LiveData) object, fieldId);
            case 2 :
                return onVisibleChanged((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(LiveData objContent1, int fieldId) {
        // Only fieldId 0 marks the title dirty and returns true; other field ids leave the mask
        // alone. The subtitle and visible handlers follow the same rule with bits 0x2 and 0x4.
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleChanged(LiveData objContent1, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVisibleChanged(LiveData objContent1, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

            @Override
    public void setViewModel(@Nullable HeaderModuleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three branch masks (0x19, 0x1a and 0x1c), so a new model makes the
            // next p reread title, subtitle and visibility.
            dirtyFlags |= 0x8L;
        }
        h(5);
        super.L();
    }

            @Override
    protected void p() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed inside the lock. A change flagged while the views are
        // being updated then stays in this.dirtyFlags for the next pass instead of being cleared
        // unseen.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean viewmodelVisibleGetValue = null;
        boolean viewmodelVisibleSafeUnbox = false;
        // field viewmodel.subtitle
        String viewmodelSubtitleGetValue = null;
        HeaderModuleViewModel viewModel = mViewModel;
        // field viewmodel.visible
        LiveData viewmodelVisible = null;
        // field viewmodel.title
        LiveData viewmodelTitle1 = null;
        // field viewmodel.subtitle
        LiveData viewmodelSubtitle1 = null;
        // field viewmodel.title
        String viewmodelTitleGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines title (0x1), model (0x8) and full refresh (0x10). A lone subtitle
            // change, mask 0x2, gives 0x2 & 0x19 = 0, so the title LiveData is neither reread nor
            // rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewmodel.title
                            viewmodelTitle1 = viewModel.getTitle();
                        }
                        // This runs even when the model is null. Slot 0 then receives null, and
                        // setText below receives null for the title.
                        U(0, viewmodelTitle1);


                if (viewmodelTitle1 != null) {
                    // read viewmodel.title.getValue()
                    viewmodelTitleGetValue = (String) viewmodelTitle1.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewmodel.subtitle
                            viewmodelSubtitle1 = viewModel.getSubtitle();
                        }
                        U(1, viewmodelSubtitle1);


                if (viewmodelSubtitle1 != null) {
                    // read viewmodel.subtitle.getValue()
                    viewmodelSubtitleGetValue = (String) viewmodelSubtitle1.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewmodel.visible
                            viewmodelVisible = viewModel.getVisible();
                        }
                        U(2, viewmodelVisible);


                if (viewmodelVisible != null) {
                    // read viewmodel.visible.getValue()
                    viewmodelVisibleGetValue = (Boolean) viewmodelVisible.getValue();
                }
                viewmodelVisibleSafeUnbox = androidx.databinding.n_2.O(viewmodelVisibleGetValue);
            }
        }
        // View writes use the same masks as the reads above, so each view changes only in a pass
        // where its value was reloaded.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingsKt.bindVisibility(this.imageView, viewmodelVisibleSafeUnbox);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewmodelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewmodelTitleGetValue);
        }
    }
}
