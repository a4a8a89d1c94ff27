/*
 * Concrete thumbnail-item binding driven by a SearchPublicationViewModel that exposes title,
 * subtitle and thumbnail as LiveData. Each LiveData is registered as an observed field in slots 0,
 * 1 and 2, and a change in one sets its own dirty bit; setViewModel sets 0x8 and invalidateAll
 * sets 0x10. executeBindings re-reads only the LiveData whose own bit, the view-model bit or the
 * full bit is set, updates the matching view, and attaches the click listener on a full rebind. A
 * click on the root calls onClick on the current view model, if there is one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.search.module.SearchPublicationViewModel;
import component.TextView;

public class ThumbnailItemBinding4 extends ThumbnailItemBinding3 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public ThumbnailItemBinding4(DataBindingComponent bindingComponent, View root) {
        // Four slots, all located by tag: 0 is the root layout, 1 the thumbnail, and 2 and 3 the
        // two text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThumbnailItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 matches the three LiveData registrations made in executeBindings.
        super(bindingComponent, root, 3
            , (ThumbnailView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.thumbnail.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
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
            // Sets bit 0x10 alone. Every mask in executeBindings includes it, so every section
            // runs.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot number used in updateLiveDataRegistration. Returning true tells the
     * base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeThumbnail((LiveData<ThumbnailModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
        // Field id 0 means the LiveData value changed. It sets only the subtitle bit, so only the
        // subtitle section runs again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThumbnail(LiveData<ThumbnailModel> Thumbnail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SearchPublicationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // A new view model dirties all three LiveData sections, because each of their masks
            // includes 0x8.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((SearchPublicationViewModel) variable);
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
        LiveData<String> viewModelTitle = null;
        LiveData<String> viewModelSubtitle = null;
        SearchPublicationViewModel viewModel = this.viewModel;
        String viewModelTitleValue = null;
        String viewModelSubtitleValue = null;
        ThumbnailModel viewModelThumbnailValue = null;
        LiveData<ThumbnailModel> viewModelThumbnail = null;

        // Each mask is one field bit plus 0x8 and 0x10: 0x19 for title, 0x1a for subtitle and 0x1c
        // for thumbnail. For example, if only the subtitle LiveData emits, dirtyFlags is 0x2, so
        // 0x1a matches while 0x19 and 0x1c do not. The title and thumbnail then keep their current
        // registrations and view contents.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Registering again moves the observer on slot 0 when the view model or its
                    // title LiveData has changed; a null LiveData unregisters the slot.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleValue = viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thumbnail
                        viewModelThumbnail = viewModel.getThumbnail();
                    }
                    updateLiveDataRegistration(2, viewModelThumbnail);


                    if (viewModelThumbnail != null) {
                        // read viewModel.thumbnail.getValue()
                        viewModelThumbnailValue = viewModelThumbnail.getValue();
                    }
            }
        }
        // With a null view model, LiveData or value, null is still passed to bindThumbnailModel.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelThumbnailValue);
        }
        // The listener is set only on a full rebind, because it reads the view model when the
        // click happens, not here.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleValue);
        }
    }

    @Override
    public final void onItemClicked(int callbackArg_0, View callbackArg_1) {
        app.search.module.SearchPublicationViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Checked when the click happens, so a click before setViewModel, or after the view model
        // is set to null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.thumbnail
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
