/*
 * A data binding with a single root view and nothing to bind: no variables, no observed fields and
 * an empty executeBindings. inflate goes through the base class's inflateInternal with the layout
 * id from LayoutIds, and the public constructor then maps the root. Because hasPendingBindings is
 * always false and setVariable refuses every id, a caller gets only the view tree and its root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

/**
 * The user_rating_and_review_module binding, included in the episode detail. Its layout binds no
 * variables; the views are filled by the module that owns them.
 */
public class UserRatingReviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public UserRatingReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 maps only the root, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private UserRatingReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which fits onFieldChange declining every change.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The rebind this schedules runs the empty executeBindings, so it changes no view.
        invalidateAll();
    }

    @NonNull
    public static UserRatingReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, LayoutIds.userRatingAndReviewModule, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is refused, so generic setVariable calls on this binding report false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
