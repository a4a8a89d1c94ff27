/*
 * Data binding for a header row that shows a title, subtitle, thumbnail and follow icon from four
 * LiveData values of the view model, and calls followMagazines when the row is clicked. Each
 * LiveData has its own dirty bit, set by its onChange method. The view-model and listener bits are
 * part of every per-view mask, so one LiveData change refreshes only its view, while a new model
 * or a full invalidation refreshes all. executeBindings snapshots and clears the bits under the
 * lock, reads and re-registers the selected LiveData, then updates the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

public class DocumentHeaderBinding3 extends ThumbnailItemBinding5 implements app.listeners.ClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null, so every mapped view is found through binding tags rather than
        // ids. The five slots are, in order, the header layout, icon, thumbnail, title and
        // subtitle.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    // listeners
    @NonNull
    private final View.OnClickListener clickListener;

    public DocumentHeaderBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of observed LiveData fields, registered as local fields
     * 0 to 3 in executeBindings. The icon, subtitle, thumbnail and title fields are inherited and
     * handed to the superclass constructor.
     */
    private DocumentHeaderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (SolvirelImageView) bindings[1]
            , (TextView) bindings[4]
            , (ThumbnailView) bindings[2]
            , (TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        // The header layout is held in this class because it receives the click listener set in
        // executeBindings.
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, but 0x20 lies inside every mask in executeBindings
                // (0x31, 0x32, 0x34, 0x38), so all four views and the listener are refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5, the view model, is accepted; any other id yields false.
        if (5 == variableId) {
            setViewModel((app.browse.FollowMagazinesItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.browse.FollowMagazinesItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is in each of the four per-view masks, so a new view model re-reads and
            // re-registers all four LiveData values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration slots in executeBindings: 0 title, 1 subtitle, 2
        // message, 3 isFollowing. The casts rely on that order.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMeta((androidx.lifecycle.LiveData<app.documents.ThumbnailModel>) object, fieldId);
            case 3 :
                return onChangeViewModelFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method marks its own bit only for fieldId 0, a change of the LiveData value,
     * and returns true so a rebind follows; other field ids are ignored.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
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
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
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
    private boolean onChangeViewModelMeta(androidx.lifecycle.LiveData<app.documents.ThumbnailModel> ViewModelMeta, int fieldId) {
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
    private boolean onChangeViewModelFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        app.documents.ThumbnailModel viewModelMetaGet = null;
        java.lang.Boolean viewModelFlagGet = null;
        app.browse.FollowMagazinesItemViewModel viewModel = mViewModel;
        boolean viewModelFlag = false;
        java.lang.String viewModelSubtitleGet = null;

        // Example: after the subtitle LiveData emits, dirtyFlags is 0x2, so only the 0x32 branches
        // run. The subtitle is re-read and set, while the title, thumbnail and icon keep their
        // last values.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.title
                androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.subtitle
                androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(1, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.getValue()
                    viewModelSubtitleGet = viewModelSubtitle.getValue();
                }
            }
            // The thumbnail model comes from getMessage; it is stored under the meta names and
            // passed to bindThumbnailModel below.
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.message
                androidx.lifecycle.LiveData<app.documents.ThumbnailModel> viewModelMeta = null;
                if (viewModel != null) {
                    viewModelMeta = viewModel.getMessage();
                }
                updateLiveDataRegistration(2, viewModelMeta);

                if (viewModelMeta != null) {
                    // read viewModel.message.getValue()
                    viewModelMetaGet = viewModelMeta.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.isFollowing
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFollowing = null;
                if (viewModel != null) {
                    viewModelIsFollowing = viewModel.isFollowing();
                }
                updateLiveDataRegistration(3, viewModelIsFollowing);

                if (viewModelIsFollowing != null) {
                    // read viewModel.isFollowing.getValue()
                    viewModelFlagGet = viewModelIsFollowing.getValue();
                }
                // A null view model, a null LiveData or a null value all give false here.
                viewModelFlag = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagGet);
            }
        }
        // Views are written only in the branches whose bits were dirty, each with the value read
        // above. With no view model, the texts and the thumbnail receive null.
        if ((dirtyFlags & 0x38L) != 0) {
            app.adapter.ViewBindingsKt.bindIconDrawable(this.icon, viewModelFlag);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            app.adapter.ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelMetaGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        // The listener is attached once per full invalidation. It looks up mViewModel at click
        // time, so swapping the model needs no new listener.
        if ((dirtyFlags & 0x20L) != 0) {
            this.headerLayout.setOnClickListener(clickListener);
        }
    }
    @Override
    public final void onItemClicked(int id, android.view.View view0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.browse.FollowMagazinesItemViewModel viewModel = mViewModel;

        // A click with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.followMagazines();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.message
        flag 3 (0x8L): viewModel.isFollowing
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): android.databinding.tool_baseListener
    flag mapping end*/
}
