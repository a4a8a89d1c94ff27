/*
 * Implements the carousel module's data binding: it binds the root LinearLayout, an included
 * title-header binding and the carousel view, and keeps the container background and the header in
 * step with a view model. setViewModel, invalidateAll and LiveData notifications record changes as
 * bits in dirtyFlags and then request a rebind. executeBindings later takes and clears those bits,
 * applies only the updates they call for, then runs the header's pending bindings. The header
 * binding is handed the same lifecycle owner and counts toward this binding's pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.browse.ObdeVioModuleViewModel;
import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import com.solvirel.app.ui.CarouselRecyclerView;

public class CarouselModuleBindingImpl extends CarouselModuleBinding {

    /**
     * Three binding slots: 0 is the root container, 1 the included module_title_header binding, 2
     * the carousel view, matching the indices read in the private constructor.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout container;
    /**
     * Bit 0x1 means the observed save-icon-color LiveData changed, 0x2 means the view model was
     * replaced, 0x4 means everything was invalidated. Access is guarded by synchronized(this).
     */
    private long dirtyFlags;
    private final ModuleTitleHeaderBinding moduleTitleHeader;

    static {
        CarouselModuleBindingImpl.includes.setIncludes(0, new String[]{"module_title_header"}, new int[]{1}, new int[]{ResourceLayouts.module_title_header});
        viewsWithIds = new SparseIntArray();
        CarouselModuleBindingImpl.viewsWithIds.put(ResourceIds.carousel, 2);
    }

    public CarouselModuleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, CarouselModuleBindingImpl.includes, CarouselModuleBindingImpl.viewsWithIds));
    }

    private CarouselModuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one LiveData, local field 0, is observed.
        super(bindingComponent, root, 1, (CarouselRecyclerView) bindings[2]);
        // The -1 is overwritten at once by invalidateAll, which sets the full-refresh bit.
        this.dirtyFlags = -1;
        this.moduleTitleHeader = (ModuleTitleHeaderBinding) bindings[1];
        this.setContainedBinding(this.moduleTitleHeader);
        this.container = (LinearLayout) bindings[0];
        // Clears the container's view tag, and setRootTag then records this binding on the root
        // view.
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeSaveStateLiveData(LiveData<?> liveData, int fieldId) {
        // Only fieldId 0 marks the LiveData bit; other ids report no change, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included header also counts, because its bindings run as part of
        // executeBindings.
        if (this.moduleTitleHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.moduleTitleHeader.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeSaveStateLiveData((LiveData<?>) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the header's own LiveData observers follow the same
        // lifecycle.
        this.moduleTitleHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ObdeVioModuleViewModel obdeVioModuleViewModel) {
        this.viewModel = obdeVioModuleViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // 5 is the variable id that setVariable also routes to setViewModel.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this binding has no such
        // variable.
        if (5 == variableId) {
            setViewModel((ObdeVioModuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are copied and cleared together under the lock. Changes that arrive during the
            // rest of the method set fresh bits and lead to another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ObdeVioModuleViewModel viewModel = this.viewModel;
        // Any of the three bits re-reads the color. With flags 0x1 (LiveData change only), this
        // gives 0x1, but 0x1 & 0x6 = 0 below, so only the background is updated. With flags 0x2
        // (new view model) or 0x4 (invalidateAll), both updates run.
        final long liveDataFlags = flags & 0x7L;
        int backgroundColor = 0;
        if (liveDataFlags != 0L) {
            LiveData<?> saveStateLiveData;
            if (viewModel != null) {
                saveStateLiveData = viewModel.getSaveIconColor();
            } else {
                saveStateLiveData = null;
            }
            // Re-registering on every such pass moves observation to the current view model's
            // LiveData, or drops it when the view model is null.
            this.updateLiveDataRegistration(0, saveStateLiveData);
            // safeUnbox turns a null LiveData or a null value into 0, so the background then
            // becomes color 0. A non-Integer value fails the cast.
            backgroundColor = safeUnbox(saveStateLiveData != null ? (Integer) saveStateLiveData.getValue() : null);
        }
        if ((flags & 0x6L) != 0L) {
            this.moduleTitleHeader.setViewModel(viewModel);
        }
        if (liveDataFlags != 0L) {
            this.container.setBackgroundColor(backgroundColor);
        }
        // Runs after the header's view model is set, so the header's own pending updates apply in
        // the same pass.
        executeBindingsOn(this.moduleTitleHeader);
    }
}
