/*
 * Binds an options sheet to a DrawerState. The options list, its single selected id, and the
 * subtitle view's enabled state and text colour all come from LiveData on the state. Three buttons
 * call reset, refresh or clearSelection on it. A LiveData change or setItem sets a bit in
 * mDirtyFlags, and executeBindings later applies only the view updates whose masks match. Edits
 * made in the options list flow back through OptionsListener into DrawerState.setOptions, so the
 * list is bound in both directions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import component.Button;
import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;
import component.option.OptionsListView;

import app.adapter.ViewBindingsKt;
import app.browse.DrawerState;
import app.listeners.ClickListener;
import app.resources.ResourceIds;
import listener.ChangeListener;

import java.util.List;

public class OptionsBinding extends OptionsDialogBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The header image is found by id and placed in slot 7, and it gets no binding.
        sViewsWithIds.put(ResourceIds.optionsHeaderImage, 7);
    }

    /**
     * Created on the first rebind that has a non-null item, then reused and bound to each new
     * item.
     */
    private OptionsListener listenerHolder;

    // one bit per observed field and variable, 0x80 for a full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener onOptionTwoClick;
    @Nullable
    private final View.OnClickListener onOptionOneClick;
    @Nullable
    private final View.OnClickListener onOptionThreeClick;

    public OptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root ConstraintLayout, 1 close button, 2 footer text, 3 title, 4
        // subtitle, 5 options list, 6 action button, 7 header image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable local fields, matching ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageButton) bindings[1]
            , (Button) bindings[6]
            , (OptionsListView) bindings[5]
            , (SolvirelImageView) bindings[7]
            , (TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.closeButton.setTag(null);
        this.actionButton.setTag(null);
        this.optionsList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        // listeners
        onOptionOneClick = new ClickListener(this, 2);

        onOptionTwoClick = new ClickListener(this, 3);

        onOptionThreeClick = new ClickListener(this, 1);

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
                // Replaces the flags with 0x80. That bit passes every mask in executeBindings, so
                // a full pass reads all LiveData again and attaches the listeners again.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are those given to updateLiveDataRegistration (0 options, 2 selected id, 4 enabled
        // flag, 5 colour resource). Each handler sets bit 1 << slot, for example slot 5 sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onItemOptionsChanged((LiveData) object, fieldId);
            case 1 :
                return onTitleResChanged((LiveData) object, fieldId);
            case 2 :
                return onSelectionChanged((LiveData) object, fieldId);
            case 3 :
                return onFooterTextChanged((LiveData) object, fieldId);
            case 4 :
                return onSubtitleEnabledChanged((LiveData) object, fieldId);
            case 5 :
                return onSubtitleTextChanged((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * For a LiveData, field id 0 means the value changed; any other id returns false and triggers
     * no rebind.
     */
    private boolean onItemOptionsChanged(LiveData Options, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleResChanged(LiveData TitleRes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectionChanged(LiveData Selection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFooterTextChanged(LiveData FooterText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleEnabledChanged(LiveData Enabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleTextChanged(LiveData SubtitleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable DrawerState Item) {
            // Bit 0x40 marks a new item. Every mask that guards a LiveData read includes it, so
            // swapping the item reads all of the item's LiveData again.
            this.item = Item;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((DrawerState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int _internalCallbackSourceId , android.view.View callbackArg_0) {
        // action
        switch(_internalCallbackSourceId) { case 1: {
            // model item
            DrawerState item = this.item;
            // model != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.clearSelection();
            }
            break;
        }
        case 2: {
            // model item
            DrawerState item = this.item;
            // model != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.reset();
            }
            break;
        }
        case 3: {
            // model item
            DrawerState item = this.item;
            // model != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.refresh();
            }
            break;
        }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawerState item = this.item;
        List itemOptions;
        OptionsListener itemListener;
        int itemSubtitleText;
        boolean itemSubtitleEnabled;
        String itemSelection;

        // Example: the selected-id LiveData fires, giving 0x4. That matches only 0xff and 0xc4, so
        // only bindSingleOptionMode runs below, and the list contents, the listener and the
        // subtitle are left untouched.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData optionsData = null;
                if (item != null) {
                    optionsData = item.getOptions();
                }
                // Moves the slot 0 observation onto the current item's LiveData; with a null item
                // it stops observing and the list is bound to null.
                updateLiveDataRegistration(0, optionsData);
                if (optionsData != null) {
                    itemOptions = (List) optionsData.getValue();
                } else {
                    itemOptions = null;
                }
            } else {
                itemOptions = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData selectionData = null;
                if (item != null) {
                    selectionData = item.getSelectedId();
                }
                updateLiveDataRegistration(2, selectionData);
                if (selectionData != null) {
                    itemSelection = (String) selectionData.getValue();
                } else {
                    itemSelection = null;
                }
            } else {
                itemSelection = null;
            }
            // The listener is rebuilt only when the item itself or everything changed. A null item
            // yields a null listener, which clears the list's change listener below.
            if ((dirtyFlags & 0xc0L) != 0 && item != null) {
                OptionsListener holder = listenerHolder;
                if (holder == null) {
                    holder = new OptionsListener();
                    listenerHolder = holder;
                }
                itemListener = holder.bind(item);
            } else {
                itemListener = null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData enabledData = null;
                if (item != null) {
                    enabledData = item.getHasItems();
                }
                updateLiveDataRegistration(4, enabledData);
                // A null item, LiveData or value unboxes to false, which disables the subtitle
                // view.
                itemSubtitleEnabled = safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
            } else {
                itemSubtitleEnabled = false;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData subtitleTextData = null;
                if (item != null) {
                    subtitleTextData = item.getVisibility();
                }
                updateLiveDataRegistration(5, subtitleTextData);
                // The reset button's text colour resource; null (no count yet) unboxes to 0 and
                // leaves the colour as it is.
                itemSubtitleText = safeUnbox(subtitleTextData != null ? (Integer) subtitleTextData.getValue() : null);
            } else {
                itemSubtitleText = 0;
            }
        } else {
            itemSubtitleText = 0;
            itemOptions = null;
            itemSubtitleEnabled = false;
            itemSelection = null;
            itemListener = null;
        }
        // Only bits 0x10, 0x40 or 0x80 update the enabled state, while the colour follows 0x20, so
        // each LiveData refreshes only its own property.
        if ((dirtyFlags & 0xd0L) != 0) {
            subtitleView.setEnabled(itemSubtitleEnabled);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            subtitleView.setOnClickListener(onOptionOneClick);
            closeButton.setOnClickListener(onOptionThreeClick);
            actionButton.setOnClickListener(onOptionTwoClick);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (itemSubtitleText != 0) {
                // The integer is a colour resource id and is resolved through the subtitle view's
                // context before it is applied.
                subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), itemSubtitleText));
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            optionsList.setOnChangeListener(itemListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewBindingsKt.bindOptionsList(optionsList, itemOptions);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewBindingsKt.bindSingleOptionMode(optionsList, itemSelection);
        }
    }

    /**
     * Forwards the options list's change callback to DrawerState.setOptions for whichever model
     * was last passed to bind.
     */
    public static class OptionsListener implements ChangeListener {
        private DrawerState viewModel;

        @Override
        public void onChanged(List data) {
                viewModel.setOptions(data);
        }

        /**
         * Returns null for a null model, so the caller can pass the result straight to
         * setOnChangeListener to clear it.
         */
        public OptionsListener bind(DrawerState viewModel) {
                this.viewModel = viewModel;
                return viewModel == null ? null : this;
        }
    }
}
