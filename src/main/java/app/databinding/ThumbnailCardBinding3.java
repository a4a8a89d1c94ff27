/*
 * Binds a card layout to an ArticleListViewModel by observing its duration, image and subtitle
 * LiveData and pushing their values into the inherited views. A long of dirty bits is the shared
 * state: LiveData callbacks, setViewModel and invalidateAll each set a bit under the object lock
 * and request a rebind. executeBindings later takes and clears the bits and refreshes only the
 * views whose inputs changed. mapBindings supplies a six-slot array in which slot 0 is the root,
 * slots 1 to 3 carry binding tags that the constructor clears, and slots 4 and 5 come from the ids
 * in sViewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.inject.profile.ArticleListViewModel;
import app.resources.ResourceIds;

import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

public class ThumbnailCardBinding3 extends DocumentItemBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;

    /**
     * Bits: 0x1 duration changed, 0x2 image changed, 0x4 subtitle changed, 0x8 view model
     * replaced, 0x10 full invalidation. The constructor's invalidateAll replaces the initial value
     * with 0x10.
     */
    private long mDirtyFlags = -1;

    static {
        // Maps view ids to binding slots, so mapBindings puts the title frame at index 4 and the
        // finished-state view at index 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.titleViewFrame, 4);
        sViewsWithIds.put(ResourceIds.finishedStateView, 5);
    }
    public ThumbnailCardBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ThumbnailCardBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 3 is the number of LiveData observation slots, matching ids 0 to 2 used in
        // onFieldChange and executeBindings. Observing a fourth field needs this count raised.
        super(bindingComponent, root, 3
            , (component.TextView) bindings[4]
            , (ThumbnailView) bindings[1]
            , (component.TextView) bindings[2]
            , (component.TextView) bindings[3]
            , (FinishedStateView) bindings[5]
            );
        // Only the three tag-found child views and the root have their tags reset; the id-found
        // views in slots 4 and 5 are left as they are.
        this.thumbnail.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
        synchronized(this) {
                // This is an assignment, not an OR: earlier bits are dropped because 0x10 alone
                // already matches every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for duration, 1 for
        // image, 2 for subtitle. A true return makes the base class schedule a rebind; unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDuration((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelImage((LiveData<app.documents.ThumbnailModel>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDuration(LiveData<java.lang.String> ViewModelDuration, int fieldId) {
        // fieldId 0 means the observed object as a whole changed, and only that case marks the
        // duration bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImage(LiveData<app.documents.ThumbnailModel> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ArticleListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies with the same variable id that setVariable routes to setViewModel, then
        // schedules a rebind so the 0x8 bit is consumed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ArticleListViewModel) variable);
        }
        else {
            // Any other id is refused, so the caller can tell this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // being set leaves a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelSubtitleGet = null;
        ArticleListViewModel viewModel = this.viewModel;
        app.documents.ThumbnailModel viewModelImageGet = null;
        java.lang.String viewModelDurationGet = null;
        LiveData<java.lang.String> viewModelSubtitle = null;
        LiveData<app.documents.ThumbnailModel> viewModelImage = null;
        LiveData<java.lang.String> viewModelDuration = null;

        // Each input is reread under a mask of its own bit plus 0x8 and 0x10. Example: a duration
        // emission gives dirtyFlags 0x1, so 0x19 matches while 0x1a and 0x1c do not, and only
        // durationText is refreshed. A new view model (0x8) rereads all three.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.getDuration();
                    }
                    // Called even when the view model is null, so slot 0 stops observing any
                    // previous LiveData. With nothing to read, the value stays null and
                    // durationText is set from null.
                    updateLiveDataRegistration(0, viewModelDuration);


                    if (viewModelDuration != null) {
                        // read viewModel.duration.getValue()
                        viewModelDurationGet = viewModelDuration.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = viewModel.getImage();
                    }
                    updateLiveDataRegistration(1, viewModelImage);


                    if (viewModelImage != null) {
                        // read viewModel.image.getValue()
                        viewModelImageGet = viewModelImage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGet = viewModelSubtitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                // The subtitle doubles as the thumbnail's content description, so both update
                // under the same mask.
                this.thumbnail.setContentDescription(viewModelSubtitleGet);
            }
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelImageGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.durationText, viewModelDurationGet);
        }
    }
}
