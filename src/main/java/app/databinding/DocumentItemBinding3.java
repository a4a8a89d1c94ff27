/*
 * Binds one article row. The title, subtitle, thumbnail and thumbnail visibility come from
 * LiveData on an ArticleListViewModel, and an included metadata layout receives the same model. A
 * call to setItem or a LiveData change arriving through onFieldChange sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes a snapshot of those bits, clears them, and
 * touches only the views whose bits are set. Row and thumbnail clicks go through two ClickListener
 * instances that call back into onItemClicked with source ids 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.adapter.ViewBindingsKt;
import app.documents.ThumbnailModel;
import app.inject.profile.ArticleListViewModel;
import app.listeners.ClickListener;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.SolvirelImageView;
import component.TextView;

public class DocumentItemBinding3 extends DocumentListItemBinding6 implements ClickListener.ClickCallback {

    /**
     * The view at binding index 2 contains an include of the article metadata layout, which
     * becomes binding index 6 and is inflated as its own binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(2, new String[]{"article_metadata_view"}, new int[]{6},
                new int[]{ResTypeD.articleMetadataView});
        // These views have ids but no binding expressions, so mapBindings puts them in slots 7 and
        // 8 and the constructor hands them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.listItemIcon, 7);
        sViewsWithIds.put(ResourceIds.selectionOverlay, 8);
    }

    // one bit per observed field and variable, 0x40 for a full rebind
    private long mDirtyFlags = -1L;

    private final LinearLayout container3;

    private final View.OnClickListener mCallback7;

    private final View.OnClickListener mCallback6;

    public DocumentItemBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns nine slots: 0 is the root
        // LinearLayout, 1 to 5 are the bound views, 6 is the included metadata binding, and 7 and
        // 8 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DocumentItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of observable local fields (title, metadata, subtitle, thumbnail and
        // thumbnail visibility), matching ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (TextView) bindings[4]
                , (ThumbnailView) bindings[5]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (SolvirelImageView) bindings[7]
                , (ListItemSelectionOverlay) bindings[8]
                , (DocumentItemBinding4) bindings[6]
                , (SolvirelImageView) bindings[1]
        );
        this.subtitleView.setTag(null);
        this.badgeImage.setTag(null);
        this.titleView.setTag(null);
        this.container.setTag(null);
        this.container3 = (LinearLayout) bindings[0];
        this.container3.setTag(null);
        // Links the included metadata binding to this one, so its rebind requests go through this
        // binding.
        setContainedBinding(actions);
        this.thumbnailView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings binds every view and attaches the
        // click listeners.
        invalidateAll();
    }

    /**
     * Field id 0 is the change notification the included binding reports; any other id is ignored
     * and asks for no rebind. Bit 0x2 gates none of the view updates in executeBindings, and the
     * included binding runs through executeBindingsOn either way.
     */
    private boolean onMetadataChanged(DocumentItemBinding4 Metadata, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each LiveData handler sets its own bit (subtitle 0x4, thumbnail 0x8, visibility 0x10, title
     * 0x1), and that bit later selects which view executeBindings updates.
     */
    private boolean onItemSubtitleChanged(LiveData Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemThumbnailChanged(LiveData Thumbnail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemThumbnailVisibleChanged(LiveData ThumbnailVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemTitleChanged(LiveData Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Also reports pending work in the included metadata binding, since that binding is executed
     * from this binding's executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x40 rather than OR-ing it in, and invalidates the included binding
     * too. Bit 0x40 alone passes every mask in executeBindings, so every getter is read again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 64;
        }
        actions.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or to the included binding:
     * slot 1 is the metadata binding and the rest are LiveData taken from the item.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemTitleChanged((LiveData) object, fieldId);
            case 1 :
                return onMetadataChanged((DocumentItemBinding4) object, fieldId);
            case 2 :
                return onItemSubtitleChanged((LiveData) object, fieldId);
            case 3 :
                return onItemThumbnailChanged((LiveData) object, fieldId);
            case 4 :
                return onItemThumbnailVisibleChanged((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding's LiveData observers follow the same
        // lifecycle.
        actions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(ArticleListViewModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((ArticleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int _internalCallbackSourceId , View callbackArg_0) {
        // Reads item at click time, so a click after setItem(null) does nothing and a click after
        // a new setItem reaches the new model.
        switch(_internalCallbackSourceId) { case 1: {
            // model viewModel
            ArticleListViewModel viewModel = item;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (viewModel) != (null);
            if (modelJavaLangObjectNull) {
                viewModel.onItemClick();
            }
            break;
        }
        case 2: {
            // model viewModel
            ArticleListViewModel viewModel = item;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (viewModel) != (null);
            if (modelJavaLangObjectNull) {
                viewModel.onThumbnailClick();
            }
            break;
        }}
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive while the views are
        // being updated set fresh bits and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleListViewModel viewModel = item;
        String itemTitle;
        String itemSubtitle;
        ThumbnailModel itemThumbnail;
        boolean itemThumbnailVisible;

        // 0x7d covers every bit except 0x2. Example: only the title LiveData fires, so dirtyFlags
        // is 0x1. That matches 0x7d and 0x61 but none of the other masks, so only titleView is set
        // below and the subtitle and thumbnail views keep what they show.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData titleData = null;
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                }
                // Moves the slot 0 observation onto the current item's title LiveData, dropping
                // the old one when the item changed; a null item stops observing.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    itemTitle = (String) titleData.getValue();
                } else {
                    itemTitle = null;
                }
            } else {
                itemTitle = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData subtitleData = null;
                if (viewModel != null) {
                    subtitleData = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(2, subtitleData);
                if (subtitleData != null) {
                    itemSubtitle = (String) subtitleData.getValue();
                } else {
                    itemSubtitle = null;
                }
            } else {
                itemSubtitle = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData thumbnailData = null;
                if (viewModel != null) {
                    thumbnailData = viewModel.getThumbnail();
                }
                updateLiveDataRegistration(3, thumbnailData);
                if (thumbnailData != null) {
                    itemThumbnail = (ThumbnailModel) thumbnailData.getValue();
                } else {
                    itemThumbnail = null;
                }
            } else {
                itemThumbnail = null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData thumbnailVisibleData = null;
                if (viewModel != null) {
                    thumbnailVisibleData = viewModel.getThumbnailVisible();
                }
                updateLiveDataRegistration(4, thumbnailVisibleData);
                // A null item, LiveData or value unboxes to false.
                itemThumbnailVisible = safeUnbox(
                        thumbnailVisibleData != null ? (Boolean) thumbnailVisibleData.getValue() : null);
            } else {
                itemThumbnailVisible = false;
            }
        } else {
            itemTitle = null;
            itemSubtitle = null;
            itemThumbnail = null;
            itemThumbnailVisible = false;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, itemSubtitle);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ViewBindingsKt.bindThumbnailModel(thumbnailView, itemThumbnail);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(titleView, itemTitle);
        }
        // Listeners are attached only on a full rebind; they read item at click time, so a new
        // item does not require reattaching them.
        if ((dirtyFlags & 0x40L) != 0) {
            container3.setOnClickListener(mCallback6);
            thumbnailView.setOnClickListener(mCallback7);
        }
        // The included metadata binding receives the item only when the item or everything
        // changed, not on single LiveData updates.
        if ((dirtyFlags & 0x60L) != 0) {
            actions.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindingsKt.bindVisibility(thumbnailView, itemThumbnailVisible);
        }
        // Runs the included binding's pending bindings after this one, inside the same pass.
        executeBindingsOn(actions);
    }

}
