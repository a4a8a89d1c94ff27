/*
 * Binds a LatestFollowingFilterModule to an OptionsToolbar. The toolbar's option list comes from
 * the module's filters LiveData, and user changes flow back through a ListChangeListener that
 * calls applyFilters on the module. mDirtyFlags uses bit 1 for a filters emission, bit 2 for a new
 * view model and bit 4 for a full invalidate. executeBindings reloads the list on any of them but
 * replaces the change listener only on bit 2 or 4, so an emission updates the options without
 * touching the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.presentation.modules.LatestFollowingFilterModule;

import component.option.OptionItem;
import component.option.OptionsToolbar;

import listener.ChangeListener;

import java.util.List;

public class OptionsToolbarBindingImpl extends OptionsToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created on first need and then reused for every later view model; bindModel changes which
     * module it forwards to.
     */
    @Nullable
    private ListChangeListener listener;
    private long mDirtyFlags;

    public OptionsToolbarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a single slot, the OptionsToolbar at index 0, which is also the layout
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private OptionsToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (OptionsToolbar) bindings[0]);
        this.mDirtyFlags = -1L;
        this.optionsToolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is a bit no single change sets, and both masks in executeBindings include it, so
            // the list and the listener are both rebound.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only slot 0, the filters LiveData, is observed.
        return onChangeItems((LiveData) object, fieldId);
    }

    private boolean onChangeItems(LiveData liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable LatestFollowingFilterModule viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // 5 is the variable id that setVariable routes to setViewModel.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((LatestFollowingFilterModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ListChangeListener listChangeListener;
        List list;
        synchronized (this) {
            // Flags are read and reset under the lock, so changes that arrive during binding set
            // new bits for another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LatestFollowingFilterModule viewModel = this.viewModel;
        ListChangeListener listChangeListener2 = null;
        if ((7 & dirtyFlags) != 0) {
            LiveData<List<OptionItem>> filtersLiveData = viewModel != null ? viewModel.getFiltersLiveDataValue() : null;
            // Points the slot-0 observer at the current module's filters, or drops it when there
            // is no module, so emissions reach onChangeItems.
            updateLiveDataRegistration(0, filtersLiveData);
            if (filtersLiveData != null) {
                list = filtersLiveData.getValue();
            } else {
                list = null;
            }
            // 6 is bits 2 and 4; with no view model the listener stays null, which clears the
            // toolbar's listener below.
            if ((dirtyFlags & 6) != 0 && viewModel != null) {
                ListChangeListener listChangeListener3 = this.listener;
                if (listChangeListener3 == null) {
                    listChangeListener3 = new ListChangeListener();
                    this.listener = listChangeListener3;
                }
                listChangeListener = listChangeListener3.bindModel(viewModel);
            } else {
                listChangeListener = null;
            }
        } else {
            list = null;
            listChangeListener = null;
        }
        if ((dirtyFlags & 6) != 0) {
            OptionsToolbar optionsToolbar = this.optionsToolbar;
            if (listChangeListener != null) {
                listChangeListener2 = listChangeListener;
            }
            optionsToolbar.setOnChangeListener(listChangeListener2);
        }
        if ((dirtyFlags & 7) != 0) {
            ViewBindingsKt.bindToolbarOptions(this.optionsToolbar, list);
        }
    }

    public static class ListChangeListener implements ChangeListener {
        @Nullable
        private LatestFollowingFilterModule model;

        /**
         * Returns this only when a model is given, so a null model yields a null listener for the
         * toolbar.
         */
        public ListChangeListener bindModel(@Nullable LatestFollowingFilterModule model2) {
            this.model = model2;
            if (model2 == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onChanged(@NonNull List<OptionItem> values) {
            this.model.applyFilters(values);
        }
    }
}
