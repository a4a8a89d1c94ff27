/*
 * Concrete LottieCardBinding that hands five slots of the bindings array to its parent as views
 * and tracks a dirty mask, but binds no data. It has no observed fields, its setViewModel only
 * stores the model, and p only clears the mask. Slot 0, which has no id entry, becomes the frame;
 * slots 1 to 4 come from the id map below.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import component.RoundedFrameLayout;
import component.SolvirelImageView;
import app.di6.HideDocFeedbackPromoViewModel;
import app.resources.ResourceIds;

public class LottieThumbnailBinding extends LottieCardBinding {
        @Nullable
        private static final androidx.databinding.n_2.i_2 EMPTY_INCLUDES = null;

                @Nullable
        private static final SparseIntArray VIEW_INDICES = new SparseIntArray();

                static {
            // These slot numbers must match the indexes the constructor casts: title reads
            // bindings[4] and subtitle reads bindings[3]. Swapping the two entries would swap the
            // two text views.
            VIEW_INDICES.put(ResourceIds.lottieCardAnimation, 1);
            VIEW_INDICES.put(ResourceIds.lottieCardThumbnail, 2);
            VIEW_INDICES.put(ResourceIds.lottieCardSubtitle, 3);
            VIEW_INDICES.put(ResourceIds.lottieCardTitle, 4);
        }

                private long dirtyFlags = -1L;

                public LottieThumbnailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.n_2.F(bindingComponent, root, 5, EMPTY_INCLUDES, VIEW_INDICES));
    }

                private LottieThumbnailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches the empty switch in H.
        super(bindingComponent, root, 0
                , (LottieAnimationView) bindings[1]
                , (SolvirelImageView) bindings[2]
                , (RoundedFrameLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                );
        this.frame.setTag(null);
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
                        // C sets only bit 0x2. Because p clears the mask without reading it, the
                        // bit only keeps A returning true until p runs.
                        dirtyFlags = 0x2L;
        }
        L();
    }

            @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

            @Override
    public void setViewModel(@Nullable HideDocFeedbackPromoViewModel ViewModel) {
        // Stores the model without marking the mask, and p never reads it, so a new model changes
        // no view.
        this.mViewModel = ViewModel;
        }
            @Override
    protected void p() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
