/*
 * Binds a row layout to an ArticleListViewModel, keeping its title, subtitle, duration and
 * thumbnail views in step with four LiveData properties. Observer callbacks, setViewModel and
 * invalidateAll record pending work as bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings then swaps the bits out and touches only the views whose inputs are
 * marked. Only the finished-state view is located by id; the root and slots 1 to 4 carry binding
 * tags that the constructor clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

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

public class ThumbnailRowBinding2 extends DocumentItemBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mRootLayout;

    /**
     * Bits: 0x1 duration, 0x2 title, 0x4 image, 0x8 subtitle, 0x10 view model replaced, 0x20 full
     * invalidation. These positions differ from the card binding's, so masks copied between the
     * two must be recomputed.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 5 is id-mapped here; the title view at slot 4 is found through its binding
        // tag.
        sViewsWithIds.put(ResourceIds.finishedStateView, 5);
    }
    public ThumbnailRowBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ThumbnailRowBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Four observation slots are used: 0 duration, 1 title, 2 image, 3 subtitle. These are the
        // same ids that onFieldChange switches on and executeBindings registers with.
        super(bindingComponent, root, 4
            , (component.TextView) bindings[4]
            , (ThumbnailView) bindings[1]
            , (component.TextView) bindings[2]
            , (component.TextView) bindings[3]
            , (FinishedStateView) bindings[5]
            );
        // Every tag-found view and the root have their tags reset to null; the finished-state
        // view, found by id, is not touched.
        this.titleText.setTag(null);
        this.thumbnail.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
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
                // 0x20 alone satisfies every mask in executeBindings, so the next pass rereads all
                // four inputs and rewrites every bound view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown slots return false, so the base class schedules no rebind for them.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDuration((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelImage((LiveData<app.documents.ThumbnailModel>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDuration(LiveData<java.lang.String> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // A whole-object change (fieldId 0) of the title LiveData sets 0x2, which only the 0x32
        // mask picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImage(LiveData<app.documents.ThumbnailModel> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ArticleListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every per-input mask (0x31, 0x32, 0x34, 0x38), so replacing the
            // model rereads and re-registers all four LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the variable id that setViewModel notifies with is accepted; any other id returns
        // false and leaves the binding unchanged.
        if (5 == variableId) {
            setViewModel((ArticleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so bits set by callbacks during the rest
        // of this method survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        ArticleListViewModel viewModel = this.viewModel;
        app.documents.ThumbnailModel viewModelImageGet = null;
        java.lang.String viewModelDurationGet = null;
        LiveData<java.lang.String> viewModelTitle = null;
        LiveData<java.lang.String> viewModelSubtitle = null;
        LiveData<app.documents.ThumbnailModel> viewModelImage = null;
        LiveData<java.lang.String> viewModelDuration = null;

        // 0x3f is the union of every bit. When none is set, all reads are skipped and no view is
        // written.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.getDuration();
                    }
                    updateLiveDataRegistration(0, viewModelDuration);


                    if (viewModelDuration != null) {
                        // read viewModel.duration.getValue()
                        viewModelDurationGet = viewModelDuration.getValue();
                    }
            }
            // Example: dirtyFlags 0x2 (title emitted) passes 0x32 but fails 0x31, 0x34 and 0x38,
            // so only titleText is rewritten. dirtyFlags 0x12 would reread all four inputs.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Registering a null LiveData, as happens when the view model is null, removes
                    // the observer from slot 1. The title value then stays null and is written as
                    // null.
                    updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = viewModel.getImage();
                    }
                    updateLiveDataRegistration(2, viewModelImage);


                    if (viewModelImage != null) {
                        // read viewModel.image.getValue()
                        viewModelImageGet = viewModelImage.getValue();
                    }
            }
            // Subtitle is read under 0x38 because its own bit here is 0x8, not 0x4 as in the card
            // binding.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(3, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGet = viewModelSubtitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                // The thumbnail's content description and the subtitle text share one value, so
                // they change together.
                this.thumbnail.setContentDescription(viewModelSubtitleGet);
            }
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null image value is passed through when the view model or its image LiveData is
            // missing.
            ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelImageGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.durationText, viewModelDurationGet);
        }
    }
}
