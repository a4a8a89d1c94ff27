/*
 * Holds a document view model for a rating row without binding anything to it. setViewModel only
 * stores the value, and the binding has no observed fields, no dirty state and an empty
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.search.module.DocumentViewModel;

/**
 * The include_rating_star_user binding: the reader's own star rating row of a document result.
 * It holds the document's view model for the row's owner; the layout binds no expression.
 */
public class RatingBarBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    protected DocumentViewModel viewModel;

    public RatingBarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for a single view, the root, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RatingBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no LiveData or observable is ever registered and onFieldChange has
        // nothing to report.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the value without requesting a rebind, since no view depends on it.
     */
    public void setViewModel(@Nullable DocumentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public DocumentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        // The rebind it requests runs the empty executeBindings, so the views do not change.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
