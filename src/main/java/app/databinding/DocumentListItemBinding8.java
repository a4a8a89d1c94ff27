/*
 * Binds one document list row to a BookDetailViewModel. Ten LiveData values read from the model
 * drive text, visibility, rating, label, tint and thumbnail on the row, and taps on the row or the
 * thumbnail image call back into the model. Pending work is kept as bits in dirtyFlags.
 * onFieldChange sets the bit of the LiveData that fired, setViewModel sets a model-replaced bit
 * and invalidateAll sets a full-refresh bit. executeBindings then takes and clears the bits,
 * re-reads and re-subscribes only the flagged LiveData, and pushes those values to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel2;
import app.bookdetail.BookDetailViewModel;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.resources.ResourceIds;

public class DocumentListItemBinding8 extends DocumentListItemBinding7  implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lists the views that mapBindings locates by resource id. frameContainer goes to slot 9 of
     * the ten-slot bindings array, which the constructor casts to a FrameLayout; slots 0 to 8 have
     * no entry here.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
            viewsWithIds.put(ResourceIds.frameContainer, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Both listeners are created once in the constructor. The number given to ClickListener comes
     * back as callbackId in onItemClicked.
     */
    @Nullable
    private final View.OnClickListener callbackTwo;
    @Nullable
    private final View.OnClickListener callbackOne;

    /**
     * Bits 0x1 to 0x200 stand for the ten LiveData slots in local field order, so slot n is 1 <<
     * n. Bit 0x400 marks a new view model and 0x800 a full refresh. The starting value -1 sets
     * every bit, but the constructor's invalidateAll replaces it with 0x800.
     */
    private long dirtyFlags = -1;
    public DocumentListItemBinding8(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the ten views under root into an array, then hands off to the private constructor,
        // which casts each slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private DocumentListItemBinding8(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots 1 to 9 fill the superclass view fields in the order its constructor declares them;
        // slot 0, the root ConstraintLayout, is kept here as rootLayout.
        super(bindingComponent, root, 10
        , (component.TextView) bindings[5], (component.TextView) bindings[3]
        , (com.solvirel.presentation.modules.document_list_item.CatalogLabel) bindings[2], (android.widget.RatingBar) bindings[6]
        , (android.widget.TextView) bindings[7], (component.SolvirelImageView) bindings[8]
        , (com.solvirel.presentation.thumbnail.ThumbnailView) bindings[1], (android.widget.FrameLayout) bindings[9]
        , (component.TextView) bindings[4]
        );
        // Resets the tag on every mapped view, root layout included, once the array has been
        // built.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.catalogLabel.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingBar.setTag(null);
        this.infoView.setTag(null);
        this.thumbnailImage.setTag(null);
        this.thumbnail.setTag(null);
        this.detailView.setTag(null);
        // Tags the root with this binding, so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        callbackTwo = new ClickListener(this, 2);
        callbackOne = new ClickListener(this, 1);
        // Only the full-refresh bit is set, and every mask in executeBindings includes it, so the
        // first pass reads all ten LiveData and attaches both listeners.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers take, so a bit set on another thread is seen here.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value is assigned rather than ORed in, because 0x800 alone already selects every
            // block in executeBindings and any earlier bits add nothing.
            dirtyFlags = 0x800L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration. An
        // id outside 0 to 9 returns false, and then nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLabel((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeRatingValue((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeRatingCount((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeBadgeVisibility((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onChangeThumbnail((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onChangeCatalogLabel((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeCoverImage((androidx.lifecycle.LiveData) object, fieldId);
            case 7 :
                return onChangeVisibility((androidx.lifecycle.LiveData) object, fieldId);
            case 8 :
                return onChangeSubtitleText((androidx.lifecycle.LiveData) object, fieldId);
            case 9 :
                return onChangeMoreState((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * The ten handlers share one pattern. Only fieldId 0 sets the slot's bit and returns true to
     * ask for a rebind. Here that is bit 0x1 for slot 0, the getAuthor LiveData shown in title.
     */
    private boolean onChangeTitleLabel(androidx.lifecycle.LiveData ViewModelTitleLabel1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100, slot 8: the getExtras LiveData, passed to bindLabel on catalogLabel.
     */
    private boolean onChangeSubtitleText(androidx.lifecycle.LiveData ViewModelSubtitleText1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80, slot 7: the getAltVisibility LiveData, applied as catalogLabel visibility.
     */
    private boolean onChangeVisibility(androidx.lifecycle.LiveData ViewModelVisibility1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, slot 1: the getContentTypeLabel LiveData, which becomes the subtitle text.
     */
    private boolean onChangeRatingValue(androidx.lifecycle.LiveData ViewModelRatingValue1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, slot 2: the getProgressVisibility LiveData, applied as the subtitle's visibility.
     */
    private boolean onChangeRatingCount(androidx.lifecycle.LiveData ViewModelRatingCount1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, slot 4: the getEvent LiveData, whose Boolean feeds bindTintedDrawable on the
     * thumbnail image.
     */
    private boolean onChangeThumbnail(androidx.lifecycle.LiveData ViewModelThumbnail1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20, slot 5: the getRating LiveData, applied to the rating bar.
     */
    private boolean onChangeCatalogLabel(androidx.lifecycle.LiveData ViewModelCatalogLabel1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200, slot 9: the getPageCount LiveData, shown in infoView.
     */
    private boolean onChangeMoreState(androidx.lifecycle.LiveData ViewModelMoreState1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, slot 3: the getCover LiveData, passed as a ThumbnailModel to the thumbnail view.
     */
    private boolean onChangeBadgeVisibility(androidx.lifecycle.LiveData ViewModelBadgeVisibility1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40, slot 6: the getTitle LiveData, shown in detailView.
     */
    private boolean onChangeCoverImage(androidx.lifecycle.LiveData ViewModelCoverImage1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BookDetailViewModel ViewModel) {
        // Bit 0x400 is in every per-slot mask, so the next pass re-reads and re-subscribes all ten
        // LiveData from the new model. With null, every value falls back to its default.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        // The pass is scheduled rather than run here.
        super.requestRebind();
    }

    @Override
    public final void onItemClicked(int callbackId, android.view.View callbackArg) {
        switch (callbackId) {
            case 1: {
                BookDetailViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                // The model is copied to a local and null-checked, so a tap while no model is set
                // does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Id 1 comes from the row root layout.
                    viewModel.openContentPreview();
                }
                break;
            }
            case 2: {
                BookDetailViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Id 2 comes from the thumbnail image view.
                    viewModel.togglePrilaRix();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A value that is not read this pass keeps its default of null, 0, false or 0.0f. Its view
        // is skipped too, because the same mask guards both the read and the write.
        BookDetailViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleLabelValue = null;
        java.lang.String viewModelRatingValueText = null;
        int viewModelRatingCountVisibility = 0;
        ThumbnailModel viewModelThumbnailValue = null;
        boolean viewModelEventIsSaved = false;
        float viewModelRating = 0.0f;
        java.lang.String viewModelTitleValue = null;
        int viewModelAltVisibility = 0;
        CatalogLabel2 viewModelExtrasValue = null;
        java.lang.String viewModelPageCountValue = null;

        // 0xfff covers all twelve bits, so reads are skipped only when nothing is pending.
        if ((dirtyFlags & 0xfffL) != 0) {
                // Each mask is 0xc00 plus one slot bit, so a block runs when its own LiveData
                // changed, the model was replaced or a full refresh was asked for. Example: after
                // only the rating changes, dirtyFlags is 0x20. Then 0x20 & 0xc01 is 0 and this
                // block is skipped, while 0x20 & 0xc20 is 0x20 and the rating block runs.
                if ((dirtyFlags & 0xc01L) != 0) {
                        // read viewModel.getTitleLabel()
                        androidx.lifecycle.LiveData viewModelTitleLabel = viewModel != null ? viewModel.getAuthor() : null;
                        // Points slot 0's observer at the LiveData just read, so its later changes
                        // reach onFieldChange with localFieldId 0.
                        updateLiveDataRegistration(0, viewModelTitleLabel);
                        viewModelTitleLabelValue = viewModelTitleLabel != null ? (java.lang.String) viewModelTitleLabel.getValue() : null;
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                        // read viewModel.getRatingValue()
                        androidx.lifecycle.LiveData viewModelRatingValue = viewModel != null ? viewModel.getContentTypeLabel() : null;
                        updateLiveDataRegistration(1, viewModelRatingValue);
                        viewModelRatingValueText = viewModelRatingValue != null ? (java.lang.String) viewModelRatingValue.getValue() : null;
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                        // read viewModel.getRatingCount()
                        androidx.lifecycle.LiveData viewModelRatingCount = viewModel != null ? viewModel.getProgressVisibility() : null;
                        updateLiveDataRegistration(2, viewModelRatingCount);
                        // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so a
                        // missing model leaves the subtitle visible.
                        viewModelRatingCountVisibility = ViewDataBinding.safeUnbox(viewModelRatingCount != null ? (java.lang.Integer) viewModelRatingCount.getValue() : null);
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                        // read viewModel.getThumbnail()
                        androidx.lifecycle.LiveData viewModelThumbnail = viewModel != null ? viewModel.getCover() : null;
                        updateLiveDataRegistration(3, viewModelThumbnail);
                        viewModelThumbnailValue = viewModelThumbnail != null ? (ThumbnailModel) viewModelThumbnail.getValue() : null;
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                        // read viewModel.getEventIsSaved()
                        androidx.lifecycle.LiveData viewModelEventIsSavedData = viewModel != null ? viewModel.getEvent() : null;
                        updateLiveDataRegistration(4, viewModelEventIsSavedData);
                        // A null Boolean becomes false.
                        viewModelEventIsSaved = ViewDataBinding.safeUnbox(viewModelEventIsSavedData != null ? (java.lang.Boolean) viewModelEventIsSavedData.getValue() : null);
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                        // read viewModel.getRating()
                        androidx.lifecycle.LiveData viewModelRatingData = viewModel != null ? viewModel.getRating() : null;
                        updateLiveDataRegistration(5, viewModelRatingData);
                        // A null Float becomes 0.0f, which sets the rating bar to zero.
                        viewModelRating = ViewDataBinding.safeUnbox(viewModelRatingData != null ? (java.lang.Float) viewModelRatingData.getValue() : null);
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                        // read viewModel.getTitle()
                        androidx.lifecycle.LiveData viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
                        updateLiveDataRegistration(6, viewModelTitle);
                        viewModelTitleValue = viewModelTitle != null ? (java.lang.String) viewModelTitle.getValue() : null;
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                        // read viewModel.getAltVisibility()
                        androidx.lifecycle.LiveData viewModelAltVisibilityData = viewModel != null ? viewModel.getAltVisibility() : null;
                        updateLiveDataRegistration(7, viewModelAltVisibilityData);
                        viewModelAltVisibility = ViewDataBinding.safeUnbox(viewModelAltVisibilityData != null ? (java.lang.Integer) viewModelAltVisibilityData.getValue() : null);
                }
                // 0xd00 is 0xc00 plus slot 8's bit 0x100.
                if ((dirtyFlags & 0xd00L) != 0) {
                        // read viewModel.getExtras()
                        androidx.lifecycle.LiveData viewModelExtras = viewModel != null ? viewModel.getExtras() : null;
                        updateLiveDataRegistration(8, viewModelExtras);
                        viewModelExtrasValue = viewModelExtras != null ? (CatalogLabel2) viewModelExtras.getValue() : null;
                }
                // 0xe00 is 0xc00 plus slot 9's bit 0x200.
                if ((dirtyFlags & 0xe00L) != 0) {
                        // read viewModel.getPageCount()
                        androidx.lifecycle.LiveData viewModelPageCount = viewModel != null ? viewModel.getPageCount() : null;
                        updateLiveDataRegistration(9, viewModelPageCount);
                        viewModelPageCountValue = viewModelPageCount != null ? (java.lang.String) viewModelPageCount.getValue() : null;
                }
        }

        if ((dirtyFlags & 0xc01L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleLabelValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelRatingValueText);
        }
        // The subtitle's text and its visibility come from different slots, 1 and 2, and change
        // independently.
        if ((dirtyFlags & 0xc04L) != 0) {
                this.subtitle.setVisibility(viewModelRatingCountVisibility);
        }
        // catalogLabel likewise takes its visibility from slot 7 and its content from slot 8.
        if ((dirtyFlags & 0xc80L) != 0) {
                this.catalogLabel.setVisibility(viewModelAltVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
                ViewBindingsKt.bindLabel(this.catalogLabel, viewModelExtrasValue);
        }
        // Listeners are attached only on a full refresh, since neither setViewModel nor a LiveData
        // change sets 0x800. onItemClicked reads the model at tap time, so the listeners never
        // need re-attaching.
        if ((dirtyFlags & 0x800L) != 0) {
                this.rootLayout.setOnClickListener(this.callbackOne);
                this.thumbnailImage.setOnClickListener(this.callbackTwo);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
                androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, viewModelRating);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoView, viewModelPageCountValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
                ViewBindingsKt.bindTintedDrawable(this.thumbnailImage, viewModelEventIsSaved);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
                ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelThumbnailValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, viewModelTitleValue);
        }
    }
}
