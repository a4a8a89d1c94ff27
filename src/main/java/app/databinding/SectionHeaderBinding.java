/*
 * Binds a section header to a HeaderState. The model's description, title and subtitle LiveData
 * are observed in slots 0 to 2, and a change in any of them sets a dirty bit so that
 * executeBindings re-reads and applies only that value. Bit 0x8 marks a new model and 0x10 a full
 * rebind, and both bits are part of every slot's mask. The more button shows the description as
 * its text and label, and a tap on it calls refresh on the current model through a ClickListener.
 * Dirty bits are swapped under the object's lock, so a change during a pass is kept for the next
 * one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.browse.HeaderState;
import app.listeners.ClickListener;

import com.solvirel.app.ui.MoreButton;

import component.TextView;

public class SectionHeaderBinding extends BaseModuleBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * Built once in the constructor with source id 1 and attached to sectionHeaderMore on a full
     * rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SectionHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four tagged views from root into the array the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 2, filled from getSubtitle, drives sectionHeaderSubtitle through bit 0x4, and only
     * fieldId 0 counts.
     */
    private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, filled from getTitle, drives sectionHeaderTitle through bit 0x2.
     */
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds getDescription, the source of the more button's text, and a change sets bit
     * 0x1.
     */
    private boolean onChangeLabel(LiveData<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
                // Setting 0x10 alone is enough because every test in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers must match the first argument of the updateLiveDataRegistration calls,
        // and a true result asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setModel(@Nullable HeaderState Model) {
        // A null model is allowed. The next pass then clears all three registrations and leaves
        // the views with null text.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Reports variable id 3, the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This generic setter serves callers that know only a variable id. Id 3 goes to setModel,
        // and a value of the wrong type fails at the cast. Any other id returns false and leaves
        // the binding unchanged.
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((HeaderState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        HeaderState model = mModel;
        boolean modelJavaLangObjectNull = false;

        // sourceId is not checked because the only callback is mCallback1, and a null model drops
        // the tap.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.refresh();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving mid-pass sets new
        // bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleGetValue = null;
        String moreGetValue = null;
        LiveData<String> modelLabel = null;
        HeaderState model = mModel;
        LiveData<String> modelTitle = null;
        String subtitleGetValue = null;
        LiveData<String> modelSubtitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is slot 0's 0x1 plus 0x8 and 0x10. For example, a title change alone gives
            // dirtyFlags 0x2, which fails this test and passes only 0x1a.
            if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    modelLabel = model.getDescription();
                }
                updateLiveDataRegistration(0, modelLabel);
                moreGetValue = (modelLabel != null) ? modelLabel.getValue() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (model != null) {
                    modelTitle = model.getTitle();
                }
                updateLiveDataRegistration(1, modelTitle);
                titleGetValue = (modelTitle != null) ? modelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (model != null) {
                    modelSubtitle = model.getSubtitle();
                }
                updateLiveDataRegistration(2, modelSubtitle);
                subtitleGetValue = (modelSubtitle != null) ? modelSubtitle.getValue() : null;
            }
        }
        // Each view is written under the same mask its value was read under, so a value left null
        // by a skipped read is never applied.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingsKt.bindText(this.sectionHeaderTitle, titleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingsKt.bindText(this.sectionHeaderSubtitle, subtitleGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.sectionHeaderMore.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The description is applied twice: as the button's text and through bindLabel.
            this.sectionHeaderMore.setText(moreGetValue);
            ViewBindingsKt.bindLabel(this.sectionHeaderMore, moreGetValue);
        }
    }

    private SectionHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 is the number of observed slots, and the views come from the tag array built by
        // mapBindings.
        super(bindingComponent, root, 3
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (MoreButton) bindings[2]
        );
        // Clearing the binding tags and setting the root tag marks these views as bound to this
        // object.
        this.sectionHeaderTitle.setTag(null);
        this.sectionHeaderContainer.setTag(null);
        this.sectionHeaderSubtitle.setTag(null);
        this.sectionHeaderMore.setTag(null);
        setRootTag(root);
        // Created before invalidateAll requests the first pass, and that pass is the one that
        // attaches it.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }
}
