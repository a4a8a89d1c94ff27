/*
 * Data-binding implementation that drives an options toolbar from a DocumentListViewModel.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * then registers the model's pills value for change notifications, wires cached listeners that
 * forward toolbar events back to the model, and pushes the pill list into the toolbar. A change
 * reported by the pills value arrives through onFieldChange and sets only the bit that refreshes
 * the list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import component.PillScrollView;
import component.option.OptionsToolbar;

import java.util.List;

import app.adapter.ViewBindingsKt;
import app.browse.DocumentListViewModel;
import listener.ChangeListener;

public class ToolbarBindingImpl extends OptionsToolbarBinding4
{

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private ListChangeListener mListenerOnChangeAndroidXLifecycleSocioOptionsComponentDocumentListViewModel;
    private PillClickListener mListenerOnPillClickedAndroidXLifecycleSocioOptionsComponentDocumentListViewModel;
    /**
     * Bit flags: 1 means the pills value reported a change, 2 means a new view model was set, 4
     * means invalidateAll was called; mask 7 tests for any of them and mask 6 for a model change
     * or full invalidation.
     */
    private long mDirtyFlags;

    static 
    {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingcomponent, View view)
    {
        this(bindingcomponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingcomponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        super(bindingcomponent, view, 1, (OptionsToolbar)aobj[0]);
        // Set to all bits, then immediately replaced by invalidateAll with just flag 4 before the
        // first rebind is requested.
        mDirtyFlags = -1L;
        toolbar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Handles changes from the value registered as local field 0: only a change id of 0 sets flag
     * 1 and reports the change as handled; any other id returns false and leaves the flags alone.
     */
    private boolean onLifecycleChanged(androidx.lifecycle.C_2 observablevalue, int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags = mDirtyFlags | 1L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        boolean flag;
        synchronized (this)
        {
            flag = mDirtyFlags != 0L;
        }
        return flag;
    }

    @Override
    protected void executeBindings()
    {
        long l;
        ListChangeListener listchangelistener;
        PillClickListener pillclicklistener;
        List list;
        synchronized (this)
        {
            // The flags are copied and cleared in one synchronized step, so changes arriving
            // during the rest of this pass set fresh bits for the next pass.
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DocumentListViewModel documentlistviewmodel;
        listchangelistener = null;
        pillclicklistener = null;
        list = null;
        documentlistviewmodel = mViewModel;
        // Example: after setViewModel alone the copy is 2, so masks 7 and 6 both match and the
        // pills, listeners and list are all refreshed; after a pills change alone it is 1, so only
        // the list is re-read and rebound.
        if ((7L & l) != 0L)
        {
            androidx.lifecycle.C_2 observablevalue;
            if (documentlistviewmodel != null)
            {
                observablevalue = documentlistviewmodel.getPills();
            } else
            {
                observablevalue = null;
            }
            // Registering under local field 0 routes later changes of this value to onFieldChange
            // case 0; passing null when there is no model drops the previous registration.
            updateLiveDataRegistration(0, observablevalue);
            if (observablevalue != null)
            {
                list = (List)observablevalue.e();
            }
            // Listeners are rebuilt only when the model changed or everything was invalidated, and
            // only if a model exists; otherwise both stay null.
            if ((l & 6L) != 0L && documentlistviewmodel != null)
            {
                ListChangeListener listchangelistener1;
                PillClickListener pillclicklistener1;
                if (mListenerOnChangeAndroidXLifecycleSocioOptionsComponentDocumentListViewModel == null)
                {
                    listchangelistener1 = new ListChangeListener();
                    mListenerOnChangeAndroidXLifecycleSocioOptionsComponentDocumentListViewModel = listchangelistener1;
                } else
                {
                    listchangelistener1 = mListenerOnChangeAndroidXLifecycleSocioOptionsComponentDocumentListViewModel;
                }
                listchangelistener = listchangelistener1.update(documentlistviewmodel);
                if (mListenerOnPillClickedAndroidXLifecycleSocioOptionsComponentDocumentListViewModel == null)
                {
                    pillclicklistener1 = new PillClickListener();
                    mListenerOnPillClickedAndroidXLifecycleSocioOptionsComponentDocumentListViewModel = pillclicklistener1;
                } else
                {
                    pillclicklistener1 = mListenerOnPillClickedAndroidXLifecycleSocioOptionsComponentDocumentListViewModel;
                }
                pillclicklistener = pillclicklistener1.update(documentlistviewmodel);
            }
        } else
        {
            pillclicklistener = null;
        }
        if ((6L & l) != 0L)
        {
            toolbar.setOnChangeListener(listchangelistener);
            toolbar.setOnPillClickListener(pillclicklistener);
        }
        if ((l & 7L) != 0L)
        {
            // Runs on every dirty pass, including a pills-only change; with no model or no pills
            // value the list passed is null.
            ViewBindingsKt.bindToolbarOptions(toolbar, list);
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Overwrites rather than ORs, leaving only flag 4, which still matches both masks in
            // executeBindings.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        switch (i)
        {
        default:
            return false;

        case 0: // '\0'
            return onLifecycleChanged((androidx.lifecycle.C_2)obj, j);
        }
    }

    @Override
    public void setViewModel(DocumentListViewModel documentlistviewmodel)
    {
        mViewModel = documentlistviewmodel;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns false for any id other than 5 so the caller knows the variable was not taken; a
        // value for id 5 that is not a DocumentListViewModel throws ClassCastException.
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((DocumentListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards toolbar list changes to the model's setPills; update stores the model and returns
     * this listener, or null when the model is null.
     */
    public static class ListChangeListener
        implements ChangeListener
    {

        private DocumentListViewModel value;

        @Override
        public void onChanged(List list)
        {
            value.setPills(list);
        }

        public ListChangeListener update(DocumentListViewModel documentlistviewmodel)
        {
            value = documentlistviewmodel;
            if (documentlistviewmodel == null)
            {
                return null;
            } else
            {
                return this;
            }
        }

    }


    /**
     * Forwards a clicked pill's string to the model's selectPill, with update working the same way
     * as in ListChangeListener.
     */
    public static class PillClickListener
        implements PillScrollView.PillClickListener
    {

        private DocumentListViewModel value;

        @Override
        public void onPillClicked(String s)
        {
            value.selectPill(s);
        }

        public PillClickListener update(DocumentListViewModel documentlistviewmodel)
        {
            value = documentlistviewmodel;
            if (documentlistviewmodel == null)
            {
                return null;
            } else
            {
                return this;
            }
        }
    }

}
