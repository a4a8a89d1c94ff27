/*
 * Binds a DocumentUnavailableModule's text LiveData into a TextView inside a FrameLayout, drawn
 * with an icon whose drawable, color and size come from resources. Bit 1 of mDirtyFlags marks a
 * text emission, bit 2 a new module from setData and bit 4 a full invalidate. executeBindings
 * takes and clears the flags. Every mask it tests is 7, so any dirty bit rereads the text and
 * rebinds the view together with its icon.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.resid.ColorRes;
import app.resid.DrawableIds;
import app.resources.DimenRes;
import app.search.module.DocumentUnavailableModule;

import resources.DrawableResources;

import component.TextView;

public class FramedTextBinding extends SimpleTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout container;
    /**
     * Starts at -1, so hasPendingBindings reports work even before the constructor's invalidateAll
     * sets it to 4.
     */
    private long mDirtyFlags = -1;

    public FramedTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: 0 is the FrameLayout root and 1 is the text view handed to
        // the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FramedTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields; only id 0, the text LiveData, is handled in
        // onFieldChange.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Any local field other than the text LiveData in slot 0 reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitle((LiveData) object, fieldId);
    }

    private boolean onChangeTitle(LiveData liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setData(@Nullable DocumentUnavailableModule data) {
        this.mData = data;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 5 is the variable id that setVariable routes to setData.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setData((DocumentUnavailableModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String str;
        LiveData<String> text;
        synchronized (this) {
            // Copying and clearing under the lock lets a change that arrives during binding set
            // new bits and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DocumentUnavailableModule data = this.mData;
        if ((dirtyFlags & 7) != 0) {
            if (data != null) {
                text = data.getText();
            } else {
                text = null;
            }
            // Points the slot-0 observer at the current module's LiveData, or drops it when data
            // or its text is null, so later emissions reach onChangeTitle.
            updateLiveDataRegistration(0, text);
            if (text != null) {
                str = text.getValue();
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        if ((dirtyFlags & 7) != 0) {
            TextView textView = this.titleView;
            // The drawable, color and dimension are resolved from the text view's own context and
            // resources on each pass, so they follow that view's theme.
            ViewBindingsKt.bindTextWithIcon(textView, str, DrawableResources.getDrawable(textView.getContext(), DrawableIds.textIcon), ViewDataBinding.getColorFromResource(this.titleView, ColorRes.textIconColor), this.titleView.getResources().getDimension(DimenRes.textIconSize));
        }
    }
}
