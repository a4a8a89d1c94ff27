/*
 * Binds a SearchFiltersModule to an OptionsToolbar. The module's filters LiveData is observed and
 * its list is passed to bindToolbarItems, while toolbar changes and pill clicks are forwarded to
 * setFilters and selectFilter on the module. Bits in dirtyFlags mark 0x1 for a new filters value,
 * 0x2 for a replaced view model and 0x4 for full invalidation. executeBindings reads and clears
 * them and touches the listeners only for 0x2 or 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import listener.ChangeListener;
import app.search.module.SearchFiltersModule;
import component.PillScrollView;
import component.option.OptionsToolbar;

import java.util.List;

public class PillScrollToolbarBindingImpl extends OptionsToolbarBinding3 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id-mapped views: both slots, the root and the toolbar, are located by tag.
     */
    private static final SparseIntArray viewIds = null;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private ChangeListenerImpl changeListener;
    /**
     * Created once and then re-pointed at each new module through setValue instead of being
     * rebuilt.
     */
    private PillClickListenerImpl pillClickListener;

    public PillScrollToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private PillScrollToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, observation slot 0, for the filters LiveData.
        super(bindingComponent, root, 1
            , (OptionsToolbar) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies in both the 0x7 and 0x6 masks, so the first pass binds the items and the
            // listeners.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListState((LiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListState(LiveData<?> ListState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SearchFiltersModule ViewModel) {
        super.mViewModel = ViewModel;
        synchronized(this) {
            // Trigger rebind
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((SearchFiltersModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchFiltersModule viewModel = mViewModel;
        // Any of the three bits means the filters LiveData must be re-resolved and its value
        // re-read.
        long filtersDirtyFlags = dirtyFlags & 0x7L;
        ChangeListenerImpl viewModelOnChangeListener = null;
        List listStateGetValue;
        PillClickListenerImpl viewModelOnPillListener;

        if (filtersDirtyFlags != 0) {

                LiveData<? extends List> ListState;
                if (viewModel != null) {
                    // read viewModel.filters
                    ListState = viewModel.getFilters();
                } else {
                    ListState = null;
                }
                // Moves observation slot 0 to the current module's filters, or drops it when there
                // is no module.
                updateLiveDataRegistration(0, ListState);


                // read viewModel.filters.getValue()
                listStateGetValue = ListState != null ? ListState.getValue() : null;
                // Listeners are rebuilt only for 0x2 or 0x4. Example: a filters emission alone
                // leaves 0x1; since 0x1 & 0x6 is 0, only bindToolbarItems runs below and the
                // toolbar keeps its listeners.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    viewModelOnChangeListener = (((changeListener == null) ? (changeListener = new ChangeListenerImpl()) : changeListener).setValue(viewModel));
                    viewModelOnPillListener = (((pillClickListener == null) ? (pillClickListener = new PillClickListenerImpl()) : pillClickListener).setValue(viewModel));
                } else {
                    // Also reached when only 0x1 is set, where the null goes unused because the
                    // 0x6 check below is false. With a null module and 0x2 or 0x4 set, both
                    // toolbar listeners are cleared.
                    viewModelOnPillListener = null;
                }
        } else {
                viewModelOnPillListener = null;
                listStateGetValue = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbar.setOnChangeListener(viewModelOnChangeListener);
            this.toolbar.setOnPillClickListener(viewModelOnPillListener);
        }
        if (filtersDirtyFlags != 0) {

            ViewBindingsKt.bindToolbarItems(this.toolbar, listStateGetValue);
        }
    }
    public static class PillClickListenerImpl implements PillScrollView.PillClickListener {
        private SearchFiltersModule value;
        public PillClickListenerImpl setValue(SearchFiltersModule value) {
            this.value = value;
            // Returns null for a null module, so the caller installs no listener; otherwise
            // returns this same instance.
            return value == null ? null : this;
        }

        @Override
        public void onPillClicked(String arg0) {

            // value is set here, because the instance reaches the toolbar only after setValue with
            // a non-null module.
            value.selectFilter(arg0);
        }
    }
    public static class ChangeListenerImpl implements ChangeListener {
        private SearchFiltersModule value;
        public ChangeListenerImpl setValue(SearchFiltersModule value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onChanged(List arg0) {

            value.setFilters(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
