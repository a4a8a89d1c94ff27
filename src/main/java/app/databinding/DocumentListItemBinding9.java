/*
 * Keeps a document list item in step with a BookDetailViewModel. Ten LiveData values from the
 * model are observed in numbered slots, and each change sets a bit in mDirtyFlags. The next
 * executeBindings pass then re-reads only the matching values and pushes them into the item's
 * views. Setting the view model sets bit 0x400 and invalidateAll sets bit 0x800, and either bit
 * makes every slot be re-read. Taps on the root view and on thumbnailImage go through two
 * ClickListener callbacks to onItemClicked, which calls into the model. The dirty bits are read
 * and written under the object's lock, so a change that lands during a binding pass is not lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel2;
import app.bookdetail.BookDetailViewModel;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

public class DocumentListItemBinding9 extends DocumentListItemBinding7 implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts as -1, with every bit set. The constructor's invalidateAll overwrites it with 0x800
     * before any pass, and each executeBindings pass resets it to 0.
     */
    private long mDirtyFlags = -1L;
    /**
     * The layout root carries mCallback1, so a tap anywhere on the item that no child handles
     * reaches onItemClicked with id 1.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Both callbacks are built once in the constructor with the fixed ids 2 and 1, which
     * onItemClicked uses to tell the two views apart.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DocumentListItemBinding9(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of nine views from root by their binding tags, and the
        // private constructor hands that array to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 holds the model's getAuthor value, which is shown in the title view, and a change
     * sets bit 0x1. Only fieldId 0, the id a LiveData change is reported with, counts; any other
     * id returns false and schedules nothing.
     */
    private boolean onChangeItemLabel(LiveData<String> ItemLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is registered with getCatalogLabel, so bit 0x100 re-applies bindLabel on
     * catalogLabel.
     */
    private boolean onChangeHidden(LiveData<CatalogLabel2> Hidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is registered with getLabelVisibility, so bit 0x80 re-applies the visibility of
     * catalogLabel.
     */
    private boolean onChangeVisibility(LiveData<Integer> Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds getContentTypeLabel, applied as the text of subtitle through bit 0x2.
     */
    private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered with getSubtitleVisibility in executeBindings, so this bit drives the
     * visibility update of subtitle.
     */
    private boolean onChangeRatingCount(LiveData<Integer> RatingCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is registered with getEnabled, so bit 0x10 re-applies bindIconDrawable on thumbnailImage.
     */
    private boolean onChangeEnabled(LiveData<Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getRating, applied to ratingBar through bit 0x20.
     */
    private boolean onChangeRating(LiveData<Float> Rating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds getPageCount, shown in infoView through bit 0x200.
     */
    private boolean onChangeDescription(LiveData<String> Description, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds getCover, passed to bindThumbnailModel on thumbnail through bit 0x8.
     */
    private boolean onChangeThumbnail(LiveData<ThumbnailModel> Thumbnail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds getTitle, shown in detailView through bit 0x40, while the title view itself
     * shows slot 0.
     */
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
        // Overwriting instead of OR-ing is enough because 0x800 is part of every mask
        // executeBindings tests. This one bit re-reads all ten values and reattaches both click
        // listeners.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change in slot localFieldId to the handler for that slot. The slot numbers match
        // the first argument of each updateLiveDataRegistration call in executeBindings. A true
        // result lets the base class schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemLabel((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeRatingCount((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeThumbnail((LiveData<ThumbnailModel>) object, fieldId);
            case 4 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeRating((LiveData<Float>) object, fieldId);
            case 6 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeVisibility((LiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeHidden((LiveData<CatalogLabel2>) object, fieldId);
            case 9 :
                return onChangeDescription((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BookDetailViewModel ViewModel) {
        // A null model is accepted. The next pass then drops every slot's registration and binds
        // null, 0, 0f or false values.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is part of every per-slot mask, so a new model makes every value be
            // re-read from it.
            mDirtyFlags |= 0x400L;
        }
        // Tells property-change listeners that variable id 5 changed before the rebind is
        // requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        BookDetailViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // sourceId 1 comes from mCallback1 on the root view, and 2 from mCallback2 on thumbnailImage.
        // Any other id does nothing.
        switch(sourceId) {
            case 2: {
                // With no model, a tap on thumbnailImage does nothing; otherwise togglePrilaRix is
                // called on the model.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.togglePrilaRix();
                }
                break;
            }
            case 1: {
                // A tap on the item root opens the content preview through the model, and is
                // dropped when there is no model.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openContentPreview();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemLabelGetValue = null;
        ThumbnailModel thumbnailGetValue = null;
        String descriptionGetValue = null;
        int subtitleVisibilityGetValue = 0;
        // The model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        BookDetailViewModel viewModel = this.viewModel;
        LiveData<Integer> viewModelLabelVisibility = null;
        LiveData<ThumbnailModel> viewModelThumbnail = null;
        int labelVisibilityGetValue = 0;
        CatalogLabel2 catalogLabelGetValue = null;
        String subtitleGetValue = null;
        LiveData<Float> viewModelRating = null;
        float ratingGetValue = 0f;
        LiveData<String> viewModelItemLabel = null;
        LiveData<Integer> viewModelSubtitleVisibility = null;
        LiveData<String> viewModelDescription = null;
        LiveData<String> viewModelSubtitle = null;
        LiveData<Boolean> viewModelEnabled = null;
        LiveData<CatalogLabel2> viewModelCatalogLabel = null;
        String titleGetValue = null;
        LiveData<String> viewModelTitle = null;
        boolean enabledGetValue = false;

        // bits 0-9 follow the observed fields, 0x400 the view model, 0x800 a full rebind
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each block tests its slot bit together with 0xc00. For example, the first pass after
            // invalidateAll has dirtyFlags 0x800, and 0x800 & 0xc01 is nonzero, so slot 0 is
            // re-read. A change to slot 5 alone gives 0x20, which passes only the 0xc20 test.
            if ((dirtyFlags & 0xc01L) != 0) {
                if (viewModel != null) {
                    viewModelItemLabel = viewModel.getAuthor();
                }
                // Registering on each pass keeps slot 0 observing the LiveData of the current
                // model. With a null model the slot is cleared and title gets null.
                updateLiveDataRegistration(0, viewModelItemLabel);
                itemLabelGetValue = (viewModelItemLabel != null) ? viewModelItemLabel.getValue() : null;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getContentTypeLabel();
                }
                updateLiveDataRegistration(1, viewModelSubtitle);
                subtitleGetValue = (viewModelSubtitle != null) ? viewModelSubtitle.getValue() : null;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                if (viewModel != null) {
                    viewModelSubtitleVisibility = viewModel.getProgressVisibility();
                }
                updateLiveDataRegistration(2, viewModelSubtitleVisibility);
                // A missing Integer unboxes to 0, so subtitle's visibility becomes View.VISIBLE.
                subtitleVisibilityGetValue = safeUnbox(viewModelSubtitleVisibility != null ? viewModelSubtitleVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (viewModel != null) {
                    viewModelThumbnail = (LiveData) viewModel.getCover();
                }
                updateLiveDataRegistration(3, viewModelThumbnail);
                thumbnailGetValue = (viewModelThumbnail != null) ? viewModelThumbnail.getValue() : null;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (viewModel != null) {
                    viewModelEnabled = (LiveData) viewModel.getEvent();
                }
                updateLiveDataRegistration(4, viewModelEnabled);
                // A missing Boolean unboxes to false, and bindIconDrawable receives false.
                enabledGetValue = safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                if (viewModel != null) {
                    viewModelRating = (LiveData) viewModel.getRating();
                }
                updateLiveDataRegistration(5, viewModelRating);
                // A missing Float unboxes to 0f, so ratingBar shows a rating of zero.
                ratingGetValue = safeUnbox(viewModelRating != null ? viewModelRating.getValue() : null);
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(6, viewModelTitle);
                titleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                if (viewModel != null) {
                    viewModelLabelVisibility = viewModel.getAltVisibility();
                }
                updateLiveDataRegistration(7, viewModelLabelVisibility);
                // As with the subtitle, a missing value gives 0 (View.VISIBLE) for catalogLabel.
                labelVisibilityGetValue = safeUnbox(viewModelLabelVisibility != null ? viewModelLabelVisibility.getValue() : null);
            }
            // Slot 8's own bit is 0x100, which together with 0xc00 gives 0xd00. Slot 9 likewise
            // uses 0x200 | 0xc00 = 0xe00.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (viewModel != null) {
                    viewModelCatalogLabel = viewModel.getExtras();
                }
                updateLiveDataRegistration(8, viewModelCatalogLabel);
                catalogLabelGetValue = (viewModelCatalogLabel != null) ? viewModelCatalogLabel.getValue() : null;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    viewModelDescription = viewModel.getPageCount();
                }
                updateLiveDataRegistration(9, viewModelDescription);
                descriptionGetValue = (viewModelDescription != null) ? viewModelDescription.getValue() : null;
            }
        }
        // Views are written only after all values are read, and each write is guarded by the same
        // mask used to read its value. A value whose read was skipped is never written to a view.
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemLabelGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.subtitle.setVisibility(subtitleVisibilityGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.catalogLabel.setVisibility(labelVisibilityGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            ViewBindingsKt.bindLabel(this.catalogLabel, catalogLabelGetValue);
        }
        // Listeners are attached only on a full rebind because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x800L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.thumbnailImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            RatingBarBindingAdapter.setRating(this.ratingBar, ratingGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.infoView, descriptionGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // Slot 4's Boolean, read from getEvent, picks the drawable shown in thumbnailImage.
            ViewBindingsKt.bindIconDrawable(this.thumbnailImage, enabledGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            ViewBindingsKt.bindThumbnailModel(this.thumbnail, thumbnailGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.detailView, titleGetValue);
        }
    }

    private DocumentListItemBinding9(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The superclass gets 10 as the count of observed slots and the views from the tag array,
        // and one of its view arguments is null.
        super(bindingComponent, root, 10
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (CatalogLabel) bindings[2]
                , (RatingBar) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (SolvirelImageView) bindings[8]
                , (ThumbnailView) bindings[1]
                , null
                , (TextView) bindings[4]
        );
        // Clearing each view's tag removes the binding marker mapBindings used to find it, and
        // setRootTag then ties root to this binding.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.catalogLabel.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingBar.setTag(null);
        this.infoView.setTag(null);
        this.thumbnailImage.setTag(null);
        this.thumbnail.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll requests the first binding pass, and that
        // pass is the one that attaches them.
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }
}
