/*
 * Binds a profile row in search results. Three LiveData values from the view model feed a
 * thumbnail view and two text views. Clicks on the root layout and on the avatar both reach the
 * view model's onClick. Observer callbacks and setViewModel only set bits in mDirtyFlags under a
 * lock and request a rebind; executeBindings later takes those bits, clears them and refreshes
 * only the views they select. The constructor maps the five views, creates both click listeners
 * and calls invalidateAll, so the first pass fills every view and attaches the listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.ClickListener;

public class AuthorHeaderBinding extends UserItemBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;
    @Nullable
    private final android.view.View.OnClickListener avatarClickListener;

    public AuthorHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AuthorHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Three local observable slots, numbered 0 to 2, are reserved for the title, subtitle and
        // thumbnail LiveData registered in executeBindings. The casts fix which array index is
        // which view: 0 is the root layout, 1 the thumbnail, 2 the avatar, and 3 and 4 the two
        // text views.
        super(bindingComponent, root, 3
        , (ConstraintLayout) bindings[0]
        , (component.SolvirelImageView) bindings[2]
        , (com.solvirel.presentation.thumbnail.UserThumbnailView) bindings[1]
        , (component.TextView) bindings[3]
        , (component.TextView) bindings[4]
        );
        this.avatar.setTag(null);
        this.handleText.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.userThumbnail.setTag(null);
        setRootTag(root);
        // Callback Listeners
        this.rootClickListener = new ClickListener(this, 1);
        this.avatarClickListener = new ClickListener(this, 2);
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
            // This is an assignment, not an OR, because 0x10 alone is enough: every mask tested in
            // executeBindings (0x19, 0x1a, 0x1c and 0x10) includes that bit.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration: 0 is the title, 1
        // the subtitle and 2 the thumbnail. Any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) observable, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) observable, fieldId);
            case 2 :
                return onChangeItemState((androidx.lifecycle.LiveData<app.documents.UserThumbnailModel>) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, sets a bit and returns true so the
        // base class schedules a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemState(androidx.lifecycle.LiveData<app.documents.UserThumbnailModel> ViewModelUserThumbnail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.search.module.SearchResultProfileViewModel ViewModel) {
        // Bit 0x8 is part of all three LiveData masks, so a new view model re-reads and
        // re-registers all three LiveData objects. It does not re-attach the click listeners,
        // which need bit 0x10.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((app.search.module.SearchResultProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int id, View view) {
        // Id 1 comes from the root listener and id 2 from the avatar listener. Both forward to the
        // same onClick, and a click before any view model is set does nothing.
        switch (id) {
            case 1:
            app.search.module.SearchResultProfileViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onClick();
            }
            break;
            case 2:
            app.search.module.SearchResultProfileViewModel currentViewModel = this.viewModel;
            if (currentViewModel != null) {
                currentViewModel.onClick();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives while this pass
        // runs sets fresh bits, which the next pass then handles.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        app.documents.UserThumbnailModel viewModelUserThumbnailGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGetValue = null;
        app.search.module.SearchResultProfileViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<app.documents.UserThumbnailModel> viewModelUserThumbnail = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: a title change alone gives flags 0x1. 0x1 & 0x19 is nonzero while 0x1 &
            // 0x1a and 0x1 & 0x1c are zero, so only the title is re-read and only handleText is
            // set.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = viewModel.getName();
                }
                // Registering under slot 0 makes later title changes arrive in onFieldChange with
                // localFieldId 0. With no view model, null is registered and the text is set to
                // null.
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read ViewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(1, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read ViewModel.subtitle.getValue()
                    viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                }
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.userThumbnail
                    viewModelUserThumbnail = viewModel.getUserThumbnail();
                }
                updateLiveDataRegistration(2, viewModelUserThumbnail);

                if (viewModelUserThumbnail != null) {
                    // read ViewModel.userThumbnail.getValue()
                    viewModelUserThumbnailGetValue = viewModelUserThumbnail.getValue();
                }
            }
        }
        // Only invalidateAll sets 0x10, so the listeners are attached on the first pass and after
        // each later invalidateAll, but not on ordinary data changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
            this.avatar.setOnClickListener(avatarClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            app.adapter.ViewBindingsKt.bindUserThumbnailModel(this.userThumbnail, viewModelUserThumbnailGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.nameText.setText(viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.handleText.setText(viewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
