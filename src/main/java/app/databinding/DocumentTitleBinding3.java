/*
 * Binds a hero-content view model to a list item with a cover image, a title and a subtitle, using
 * data binding's dirty-flag scheme. Setting the view model, or a change in one of its three
 * observed LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose mask matches. Each LiveData is
 * registered in a numbered slot: 0 for title, 1 for subtitle, 2 for imageUrl. onFieldChange maps
 * the same slot numbers back to the flag it sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fullstory.instrumentation.InstrumentInjector;

import app.adapter.ViewBindingsKt;
import app.browse.HeroContentViewModel;
import component.TextView;

public class DocumentTitleBinding3 extends ListItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public DocumentTitleBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 4 bound views into an index-ordered array. The 3 passed
        // on is the number of LiveData slots this class observes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DocumentTitleBinding3(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Array entries go to the base constructor in the index order 0, 1, 3, 2.
        super(bindingComponent, root, 3,
                (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]
                );
        // Clears the view tags that mapBindings used to locate the views, then tags the root so
        // the binding can be found from it.
        this.parentLayout.setTag(null);
        this.coverImage.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-invalidate bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit, and every mask in executeBindings includes it,
                // so all three view updates run. The assignment replaces the all-ones initial
                // value rather than adding to it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. An unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onStateChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(LiveData<String> langStringLiveData, int fieldId) {
        // Only field id 0, the id reported for LiveData changes, marks the flag. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onSubtitleChanged(LiveData<String> langStringLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onStateChanged(LiveData<Integer> intLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable HeroContentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers under the same variable id 5 that setVariable accepts.
        notifyPropertyChanged(5);
        // Bit 0x8 is in all three masks, so a new view model refreshes the title, subtitle and
        // image together.
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (5 == variableId) {
            setViewModel((HeroContentViewModel) variable);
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
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are updating then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> titleLiveDataIsTrue = null;
        String subtitleLiveDataGetValue = null;
        LiveData<String> subtitleLiveDataIsTrue = null;
        int stateId = 0;
        LiveData<Integer> stateLiveDataIsTrue = null;
        HeroContentViewModel viewModel = this.viewModel;
        String titleLiveDataGetValue = null;

        // 0x19 is title (0x1), view model (0x8) and full invalidate (0x10). For example, a
        // subtitle-only change gives dirty 0x2, which misses this mask and leaves the title
        // untouched.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    titleLiveDataIsTrue = viewModel.getTitle();
                }
                // Moves slot 0 to the current title LiveData. With a null view model it passes
                // null, which drops the earlier observation.
                updateLiveDataRegistration(0, titleLiveDataIsTrue);


                if (titleLiveDataIsTrue != null) {
                    // read viewModel.title.getValue()
                    titleLiveDataGetValue = titleLiveDataIsTrue.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.subtitle
                    subtitleLiveDataIsTrue = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(1, subtitleLiveDataIsTrue);


                if (subtitleLiveDataIsTrue != null) {
                    // read viewModel.subtitle.getValue()
                    subtitleLiveDataGetValue = subtitleLiveDataIsTrue.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.imageUrl
                    stateLiveDataIsTrue = viewModel.getImageUrl();
                }
                updateLiveDataRegistration(2, stateLiveDataIsTrue);


                if (stateLiveDataIsTrue != null) {
                    // read viewModel.imageUrl.getValue()
                    stateId = ViewDataBinding.safeUnbox(stateLiveDataIsTrue.getValue());
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Guarded by the same 0x1c mask as the read above, so stateId is always freshly read
            // when applied.
            InstrumentInjector.Resources_setImageResource(this.coverImage, stateId);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The subtitle value may be null here and reaches bindText unchanged.
            ViewBindingsKt.bindText(this.subtitleText, subtitleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingsKt.bindText(this.titleText, titleLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.imageUrl
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
