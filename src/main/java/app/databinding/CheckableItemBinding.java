/*
 * Binds a checkable list item to a CrosslinkPopupViewModel: the title, subtitle and footnote
 * LiveData supply text to three views, two click listeners forward to the model, and a
 * CheckedChangeListener built with this as callback drives onItemChecked. Changes are kept as bits
 * in dirtyFlags; setters and LiveData callbacks set bits and request a rebind, and executeBindings
 * takes and clears them and updates only views whose inputs changed. Bits 0x1, 0x2 and 0x4 mark
 * title, subtitle and footnote, 0x8 a new model and 0x10 a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.crosslink.popup.CrosslinkPopupViewModel;
import app.listeners.CheckedChangeListener;

import component.Button;
import component.RoundedFrameLayout;
import component.SolvirelImageView;
import component.TextView;

public class CheckableItemBinding extends SelectableItemBinding implements CheckedChangeListener.CheckedChangeCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built once in the constructor and set on the check box only on a full rebind; it calls back
     * with id 1.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Created lazily in executeBindings and reused, each pass pointing it at the current model.
     */
    private CheckClickListener checkClickListener;
    private ActionClickListener actionClickListener;
    private long dirtyFlags;

    public CheckableItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps six views from the root into the array the private constructor casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CheckableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the local field count: one observer slot each for the title, subtitle and
        // footnote LiveData.
        super(bindingComponent, root, 3, (SolvirelImageView) bindings[1]
            , (CheckBox) bindings[5]
            , (Button) bindings[4]
            , (RoundedFrameLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.dirtyFlags = -1L;
        this.cover.setTag(null);
        this.checkBox.setTag(null);
        this.actionButton.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        checkedChangeListener = new CheckedChangeListener(this, 1);
        // Sets dirtyFlags to 0x10 and schedules the first rebind, so every view is bound once.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; 0x10 alone matches every mask in
            // executeBindings, so everything is recomputed.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration; any slot outside 0 to 2
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData) object, fieldId);
            case 1:
                return onChangeSubtitle((LiveData) object, fieldId);
            case 2:
                return onChangeFootnote((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(LiveData ViewModel, int fieldId) {
        // Only fieldId 0 marks the title dirty; returning true makes ViewDataBinding schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFootnote(LiveData ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CrosslinkPopupViewModel ViewModel) {
        // Bit 0x8 makes the next pass re-read all three LiveData and rebuild both click listeners
        // for the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one accepted; any other id leaves state unchanged and returns
        // false.
        if (5 == variableId) {
            setViewModel((CrosslinkPopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is read at event time, so the check box listener needs no rebinding when the model
     * changes; isChecked is ignored and each change calls toggleBanner.
     */
    @Override
    public final void onItemChecked(int position, CompoundButton view, boolean isChecked) {
        // localize fields from member variables
        final CrosslinkPopupViewModel vm = this.viewModel;

        // check null conditions when invoke from a view
        if (vm != null) {
            vm.toggleBanner();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: a change arriving while views update sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize fields from member variables
        final CrosslinkPopupViewModel vm = this.viewModel;
        // localize variables for thread safety
        CheckClickListener vmOnReadClickedAndroidViewViewOnClickListener = null;
        String viewModelTitleGet = null;
        ActionClickListener vmCloseDrawerAndroidViewViewOnClickListener = null;
        String viewModelSubtitleGet = null;
        String viewModelFootnoteGet = null;
        LiveData<String> viewModelTitle;
        LiveData<String> viewModelSubtitle;
        LiveData<String> viewModelFootnote;

        // check dirty flag by AND'ing with bit-flags
        if ((dirtyFlags & 0x1fL) != 0) {

            // With a null model both listeners stay null, so the two views lose their click
            // listeners below.
            if ((dirtyFlags & 0x18L) != 0 && vm != null) {
                CheckClickListener checkListener = checkClickListener;
                if (checkListener == null) checkListener = checkClickListener = new CheckClickListener();
                vmOnReadClickedAndroidViewViewOnClickListener = checkListener.setItem(vm);
                ActionClickListener actionListener = actionClickListener;
                if (actionListener == null) actionListener = actionClickListener = new ActionClickListener();
                vmCloseDrawerAndroidViewViewOnClickListener = actionListener.setItem(vm);
            }
            // Mask 0x19 is title bit, model bit and full invalidate. Example: a subtitle-only
            // change leaves 0x2; 0x2 & 0x19 is 0 so the title is skipped, while 0x2 & 0x1a is 0x2
            // and only the subtitle is re-read.
            if ((dirtyFlags & 0x19L) != 0) {
                viewModelTitle = vm != null ? vm.getTitle() : null;
                // Points observer slot 0 at the current LiveData; with a null model the slot gets
                // null and the bound text is null.
                updateLiveDataRegistration(0, viewModelTitle);
                if (null != viewModelTitle) {
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                viewModelSubtitle = vm != null ? vm.getSubtitle() : null;
                updateLiveDataRegistration(1, viewModelSubtitle);
                if (null != viewModelSubtitle) {
                    viewModelSubtitleGet = viewModelSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                viewModelFootnote = vm != null ? vm.getFootnote() : null;
                updateLiveDataRegistration(2, viewModelFootnote);
                if (null != viewModelFootnote) {
                    viewModelFootnoteGet = viewModelFootnote.getValue();
                }
            }
        }
        // Applied only for a new model or full invalidate, the same bits that rebuilt the
        // listeners above.
        if ((dirtyFlags & 0x18L) != 0) {
            this.actionButton.setOnClickListener(vmOnReadClickedAndroidViewViewOnClickListener);
            this.cover.setOnClickListener(vmCloseDrawerAndroidViewViewOnClickListener);
        }
        // Only invalidateAll sets 0x10, so the check box listener is attached once per full
        // rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedChangeListener, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingsKt.bindText(this.actionButton, viewModelFootnoteGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingsKt.bindText(this.titleView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingsKt.bindText(this.subtitleView, viewModelTitleGet);
        }
    }

    // Listener Stub Implementations
    public static class CheckClickListener implements View.OnClickListener {
        private CrosslinkPopupViewModel viewModel;

        /**
         * Returns null for a null model so the caller clears the view's listener instead of
         * installing one with no model.
         */
        public CheckClickListener setItem(CrosslinkPopupViewModel item) {
            viewModel = item;
            return null == viewModel ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Forwards the click and its view to the model stored by the last setItem.
            this.viewModel.onReadClicked(v);
        }
    }

    public static class ActionClickListener implements View.OnClickListener {
        private CrosslinkPopupViewModel viewModel;

        public ActionClickListener setItem(CrosslinkPopupViewModel item) {
            viewModel = item;
            return null == viewModel ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Same pattern as CheckClickListener, forwarding to closeDrawer.
            this.viewModel.closeDrawer(v);
        }
    }
}
