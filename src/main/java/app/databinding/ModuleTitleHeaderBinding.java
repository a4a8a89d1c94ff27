/*
 * Keeps a module's title and subtitle text views in step with the view model's two LiveData
 * values. setViewModel and LiveData change callbacks only set dirty bits and request a rebind.
 * executeBindings later reads and clears those bits under the lock and rebinds the title, the
 * subtitle or both. Slot 0 observes the title LiveData and slot 1 the subtitle, matching the two
 * local fields given to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.R;
import app.browse.ObdeVioModuleViewModel;

/**
 * The module_title_header binding, included at the top of a carousel module: the module's title
 * and, when it has one, its subtitle, both followed from the view model's LiveData.
 */
public class ModuleTitleHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView moduleTitle;
    @NonNull
    public final TextView moduleSubtitle;

    @Nullable
    private ObdeVioModuleViewModel mViewModel;
    /** 0x1 title changed, 0x2 subtitle changed, 0x4 view model replaced, 0x8 everything. */
    private long mDirtyFlags = -1L;

    public ModuleTitleHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for three views: index 0 the root, 1 the title and 2 the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ModuleTitleHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.moduleTitle = (TextView) bindings[1];
        this.moduleTitle.setTag(null);
        this.moduleSubtitle = (TextView) bindings[2];
        this.moduleSubtitle.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ModuleTitleHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.module_title_header, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits instead of adding to them, since the full-rebind bit
            // covers them all.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every variable id, so the view model is set through setViewModel and
        // not through the generic variable path.
        return false;
    }

    public void setViewModel(@Nullable ObdeVioModuleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public ObdeVioModuleViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 are observed; slot 0 maps to bit 0x1 and slot 1 to 0x2. Returning
        // true lets the superclass schedule the rebind.
        if (localFieldId != 0 && localFieldId != 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObdeVioModuleViewModel viewModel = mViewModel;
        // 0xd is 0x1, 0x4 and 0x8, and 0xe is 0x2, 0x4 and 0x8. If only the subtitle LiveData
        // fired, the flags are 0x2. Then 0x2 & 0xd is 0, so the title is left alone, while 0x2 &
        // 0xe is 0x2, so only the subtitle rebinds.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<String> title = viewModel != null ? viewModel.getTitle() : null;
            updateLiveDataRegistration(0, title);
            moduleTitle.setText(title != null ? title.getValue() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<String> subtitle = viewModel != null ? viewModel.getSubtitle() : null;
            updateLiveDataRegistration(1, subtitle);
            String text = subtitle != null ? subtitle.getValue() : null;
            moduleSubtitle.setText(text);
            // A null or empty subtitle hides the view with GONE, so it takes no space; any other
            // text shows it.
            moduleSubtitle.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
