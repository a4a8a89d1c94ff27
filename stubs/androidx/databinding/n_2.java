// Stand-in: ViewDataBinding under the short name and member names that some bindings use.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

public abstract class n_2 extends ViewDataBinding {
    protected n_2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** IncludedLayouts. */
    public static class i_2 extends IncludedLayouts {
        public i_2(int bindingCount) {
            super(bindingCount);
        }
    }

    // A binding written with the short names overrides these; one written with the long names
    // overrides the long ones below instead, and these stay unused.

    /** invalidateAll(). */
    public void C() {
    }

    /** hasPendingBindings(). */
    public boolean A() {
        return false;
    }

    /** onFieldChange(localFieldId, object, fieldId). */
    protected boolean H(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** executeBindings(). */
    protected void p() {
    }

    @Override
    public void invalidateAll() {
        C();
    }

    @Override
    public boolean hasPendingBindings() {
        return A();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return H(localFieldId, object, fieldId);
    }

    @Override
    protected void executeBindings() {
        p();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** requestRebind(). */
    protected void L() {
        requestRebind();
    }

    /** setRootTag(root). */
    protected void R(View root) {
        setRootTag(root);
    }

    /** notifyPropertyChanged(fieldId). */
    public void h(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    /** updateLiveDataRegistration(localFieldId, liveData). */
    protected boolean U(int localFieldId, LiveData<?> liveData) {
        return updateLiveDataRegistration(localFieldId, liveData);
    }

    /** mapBindings(...). */
    protected static Object[] F(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    /** inflateInternal(...). */
    protected static <T extends ViewDataBinding> T B(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /** safeUnbox(Boolean). */
    protected static boolean O(Boolean value) {
        return safeUnbox(value);
    }
}
