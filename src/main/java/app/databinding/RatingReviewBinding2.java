/*
 * Concrete data binding for the rating and review layout with no bound expressions: it maps the
 * layout's views into an array, passes them to BaseRatingReviewBinding and keeps only a dirty
 * flag. The public constructor asks ViewDataBinding.mapBindings for six slots. Index 0 is the root
 * container, and indices 1 to 5 come from the id table below; the private constructor casts each
 * slot to its field type.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.ratings_reviews.TapToClearRatingBar;
import com.solvirel.app.ui.ExpandingTextView;

import app.resources.ResourceIds;

import component.Button;
import component.TextView;

public class RatingReviewBinding2 extends BaseRatingReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to array slots. For example, ResourceIds.resourceUe goes to slot 1, which
        // becomes titleText, and ResourceIds.resourceLowerLn goes to slot 5, which becomes
        // submitButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resourceUe, 1);
        sViewsWithIds.put(ResourceIds.resourceLowerW1, 2);
        sViewsWithIds.put(ResourceIds.resourceLowerX1, 3);
        sViewsWithIds.put(ResourceIds.resourceLowerKf, 4);
        sViewsWithIds.put(ResourceIds.resourceLowerLn, 5);
    }

    public RatingReviewBinding2(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    /**
     * Starts at -1 (all bits set); C sets it to 0x1 during construction and p clears it.
     */
    private long mDirtyFlags = -1;
    private RatingReviewBinding2(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (TapToClearRatingBar) bindings[2], (RatingBar) bindings[3], (TextView) bindings[1], (ExpandingTextView) bindings[4], (LinearLayout) bindings[0], (Button) bindings[5]);
        container.setTag(null);
        R(root);
        C();
    }

    @Override
    public boolean A() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void C() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        L();
    }

    @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (localFieldCount is 0), so no change event marks this binding dirty.
        return false;
    }

    // Nothing is bound here; only the dirty flags are cleared.
    @Override
    protected void p() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
