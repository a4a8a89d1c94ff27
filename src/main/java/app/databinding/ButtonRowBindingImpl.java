/*
 * Concrete button-row binding that keeps one dirty-flag word: bit 0x1 marks a new item and bit 0x2
 * marks a full rebind. The constructor maps the views, creates a ClickListener that routes back to
 * onItemClicked, and calls invalidateAll. executeBindings only attaches that listener on a full
 * rebind, because the item is read when the click happens rather than being bound into views. A
 * click calls openFirstDocument on whatever item is current, if there is one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.browse.IssueListViewModel;
import app.listeners.ClickListener;
import app.resources.ResourceIds;
import component.Button;
import component.TextView;

public class ButtonRowBindingImpl extends ButtonRowBinding2 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag, each paired with its slot in the bindings
     * array: the label goes to slot 2 and the container to slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.buttonRowLabel, 2);
        sViewsWithIds.put(ResourceIds.buttonRowContainer, 3);
    }
    private final LinearLayout container2;
    /**
     * Starts as all ones so hasPendingBindings is true before the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public ButtonRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root container, 1 is the tagged button, and 2 and 3 are the
        // id-mapped views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ButtonRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[1]
            );
        this.container2 =  (LinearLayout)bindings[0] ;
        // Tags used to locate the views are cleared once the views have been captured.
        this.container2.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // Listener id 1 comes back as the first onItemClicked argument, which this class does not
        // use.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(IssueListViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Sets the item bit, but executeBindings tests only 0x2, so a new item changes nothing
            // on screen; it is picked up on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false so the caller knows the value
        // was not taken.
        if (5 == variableId) {
            setItem((IssueListViewModel) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after invalidateAll, including the first pass after construction, so the listener
        // is attached once per full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClicked(int callbackArg_0, View callbackArg_1) {
        app.browse.IssueListViewModel item = this.item;



        // With a null item the click does nothing.
        if ((item) != (null)) {


            item.openFirstDocument();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
