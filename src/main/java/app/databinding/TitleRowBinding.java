/*
 * Binds a title row to a hero content view model: the model's title LiveData fills titleView and
 * its description LiveData fills subtitleView. A change to either only sets a bit in mDirtyFlags
 * through onFieldChange. executeBindings then takes and clears the bits under the lock and rereads
 * only what is marked. A new view model or a full invalidation marks both values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.browse.HeroContentViewModel2;
import component.TextView;
import app.resources.ResourceIds;

public class TitleRowBinding extends SmallItemBinding {

    /**
     * No layouts are included, so hasPendingBindings only has to check this binding's own flags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The icon and the action text have ids but no binding expressions, so they are mapped by
        // id to slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.titleRowIcon, 3);
        sViewsWithIds.put(ResourceIds.titleRowActionText, 4);
    }

    // 0x1: title changed, 0x2: description changed, 0x4: new view model, 0x8: full rebind.
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public TitleRowBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 5 slots, indices 0 to 4. Slot 0 is the root layout, and slots 1 and 2
        // are the title and subtitle views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TitleRowBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // 2 is the number of observed LiveData fields: slot 0 for the title and slot 1 for the
        // description.
        super(bindingComponent, root, 2
                , (component.TextView) bindings[4]
                , (component.TextView) bindings[2]
                , (component.TextView) bindings[1]
                , (ImageView) bindings[3]
        );
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone matches both masks in executeBindings, so the first pass reads both
            // texts and replaces the initial -1.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Any other id marks nothing
        // and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((LiveData<?>) object, fieldId);
            case 1:
                return onChangeSubtitleText((LiveData<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSubtitleText(LiveData<?> viewModelSubtitleText, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, sets 0x2. Any other fieldId returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleText(LiveData<?> viewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    // setters
    @Override
    public void setViewModel(HeroContentViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is part of both masks, 0xd and 0xe, so a new model causes both texts to be
            // reread and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is handled; it goes to setViewModel. Other ids return false, and a
        // wrong object type throws ClassCastException.
        if (5 == variableId) {
            setViewModel((HeroContentViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags together under the lock. A change that arrives during
            // the update sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.description.getValue()
        String viewModelDescriptionGetValue = null;
        // viewModel
        HeroContentViewModel2 viewModel = this.viewModel;
        // viewModel.title.getValue()
        String viewModelTitleTextValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. The title is reread on a title change, a new model or a full
            // rebind, but not when only the description changed, which sets 0x2.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.title
                LiveData<?> viewModelTitleText = (viewModel != null) ? viewModel.getTitle() : null;

                updateLiveDataRegistration(0, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleTextValue = (String) viewModelTitleText.getValue();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, so a title-only change, 0x1, skips this block.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.description
                LiveData<?> viewModelSubtitleText = (viewModel != null) ? viewModel.getDescription() : null;

                updateLiveDataRegistration(1, viewModelSubtitleText);


                if (viewModelSubtitleText != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionGetValue = (String) viewModelSubtitleText.getValue();
                }
            }
        }
        // The views use the same masks as the reads, so each view is rewritten only with a value
        // just read. A null model or LiveData leaves the text null.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingsKt.bindText(this.subtitleView, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingsKt.bindText(this.titleView, viewModelTitleTextValue);
        }
    }

}
