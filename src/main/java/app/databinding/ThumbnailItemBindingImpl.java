/*
 * Binds a SearchArticleResult to three text views and a thumbnail view by observing four LiveData
 * properties of the model: info, warning, stat and thumbnail. Each property owns one dirty bit
 * (0x1, 0x2, 0x4, 0x8), the model itself has 0x10 and a full invalidation has 0x20.
 * executeBindings re-reads a property only when its own bit, 0x10 or 0x20 is set. Warning text
 * goes to titleView and info to metadataView. The thumbnail string goes to subtitleView and to the
 * thumbnail's content description, and stat's ThumbnailModel goes to the thumbnail image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapter.ViewBindingsKt;
import app.documents.ThumbnailModel;
import app.resources.ResourceIds;
import app.search.module.SearchArticleResult;

public class ThumbnailItemBindingImpl extends FinishedStateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the finished-state view is looked up by id, landing in slot 5; it receives no bound
        // values here.
        sViewsWithIds.put(ResourceIds.finishedState, 5);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public ThumbnailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ThumbnailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots, one per observed LiveData, matching the indices used by
        // updateLiveDataRegistration below.
        super(bindingComponent, root, 4
            , (component.TextView) bindings[4]
            , (com.solvirel.presentation.thumbnail.ThumbnailView) bindings[1]
            , (component.TextView) bindings[2]
            , (component.TextView) bindings[3]
            , (com.solvirel.app.ui.FinishedStateView) bindings[5]
        );
        this.titleView.setTag(null);
        this.thumbnail.setTag(null);
        this.subtitleView.setTag(null);
        this.metadataView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass sets 0x20, so every section below runs once with the current model, or
        // with defaults if none is set.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, since it contains no included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
        // Slots follow the registrations in executeBindings: 0 is info (0x1), 1 is warning (0x2),
        // 2 is stat (0x4) and 3 is thumbnail (0x8). Each handler just sets that slot's bit,
        // whatever its name.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.LiveData) variable, bindingIndex);
            case 1 :
                return onAuthorChanged((androidx.lifecycle.LiveData) variable, bindingIndex);
            case 2 :
                return onImageChanged((androidx.lifecycle.LiveData) variable, bindingIndex);
            case 3 :
                return onDescriptionChanged((androidx.lifecycle.LiveData) variable, bindingIndex);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.LiveData ViewModelInfo, int fieldId) {
        // fieldId 0 means the LiveData's value changed; returning true lets the base class
        // schedule the rebind.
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
    private boolean onAuthorChanged(androidx.lifecycle.LiveData ViewModelStat, int fieldId) {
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
    private boolean onImageChanged(androidx.lifecycle.LiveData ViewModelThumbnail, int fieldId) {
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
    private boolean onDescriptionChanged(androidx.lifecycle.LiveData ViewModelWarning, int fieldId) {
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

    /**
     * A new model, including null, sets 0x10, which all four property masks include, so each
     * LiveData is fetched and registered again.
     */
    @Override
    public void setViewModel(@Nullable SearchArticleResult ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Id 5 is the view-model variable id that setVariable also checks.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((SearchArticleResult) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes arriving during this pass set
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> ViewModelInfo = null;
        java.lang.String viewModelWarningViewModelInfoString = null;
        androidx.lifecycle.LiveData<ThumbnailModel> ViewModelStat = null;
        ThumbnailModel viewModelStatViewModel = null;
        androidx.lifecycle.LiveData<String> ViewModelThumbnail = null;
        SearchArticleResult viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelWarning = null;
        java.lang.String viewModelInfoString = null;
        java.lang.String viewModelThumbnailViewModel = null;

        // 0x3f is the union of all six bits, so this block runs on any change.
        if ((dirtyFlags & 0x3fL) != 0) {



                    // read viewModel != null
        boolean ViewModelJavaLangObjectNull = (viewModel) != (null);


            // 0x31 is info's bit plus the model and full bits. Example: a warning change sets only
            // 0x2, and 0x31 & 0x2 is 0, so info is neither re-read nor re-registered and
            // metadataView keeps its text.
            if((dirtyFlags & 0x31L) != 0) {


                    if (ViewModelJavaLangObjectNull) {
                            // read viewModel.getInfo()
                        ViewModelInfo = viewModel.getInfo();
                    }
                    // When there is no model, the LiveData is null, and registering it clears
                    // whatever observer slot 0 held.
                    updateLiveDataRegistration(0, ViewModelInfo);


                    // With no LiveData, or no value yet, metadataView is set to null.
                    if (ViewModelInfo != null) {
                            // read viewModel.getInfo().getValue()
                        viewModelInfoString = ViewModelInfo.getValue();
                    }
            }
            // Warning follows the same pattern under 0x32, and its value ends up in titleView.
            if((dirtyFlags & 0x32L) != 0) {


                    if (ViewModelJavaLangObjectNull) {
                            // read viewModel.getWarning()
                        ViewModelWarning = viewModel.getWarning();
                    }
                    updateLiveDataRegistration(1, ViewModelWarning);


                    if (ViewModelWarning != null) {
                            // read viewModel.getWarning().getValue()
                        viewModelWarningViewModelInfoString = ViewModelWarning.getValue();
                    }
            }
            // The stat value is a ThumbnailModel, passed whole to bindThumbnailModel rather than
            // split into fields.
            if((dirtyFlags & 0x34L) != 0) {


                    if (ViewModelJavaLangObjectNull) {
                            // read viewModel.getStat()
                        ViewModelStat = viewModel.getStat();
                    }
                    updateLiveDataRegistration(2, ViewModelStat);


                    if (ViewModelStat != null) {
                            // read viewModel.getStat().getValue()
                        viewModelStatViewModel = ViewModelStat.getValue();
                    }
            }
            // The thumbnail string is read under 0x38 and used twice below.
            if((dirtyFlags & 0x38L) != 0) {


                    if (ViewModelJavaLangObjectNull) {
                            // read viewModel.getThumbnail()
                        ViewModelThumbnail = viewModel.getThumbnail();
                    }
                    updateLiveDataRegistration(3, ViewModelThumbnail);


                    if (ViewModelThumbnail != null) {
                            // read viewModel.getThumbnail().getValue()
                        viewModelThumbnailViewModel = ViewModelThumbnail.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Warning text that is null, because there is no model or no value yet, is passed on
            // as null.
            TextViewBindingAdapter.setText(this.titleView, viewModelWarningViewModelInfoString);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // setContentDescription is applied only when the build SDK level is at least 4; the
            // subtitle text below is set either way.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.thumbnail.setContentDescription(viewModelThumbnailViewModel);
            }
            // The thumbnail LiveData feeds both the thumbnail's content description and
            // subtitleView.
            TextViewBindingAdapter.setText(this.subtitleView, viewModelThumbnailViewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Runs only for 0x4, 0x10 or 0x20, so text-only changes never reload the thumbnail
            // image.
            ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelStatViewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.metadataView, viewModelInfoString);
        }
    }
}
