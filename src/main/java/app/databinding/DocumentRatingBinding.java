/*
 * Binds a DocumentViewModel to a document row made of its own views plus three included rating
 * layouts. Each LiveData the view model exposes is observed in its own local field slot. When one
 * changes, the matching handler sets one bit in dirtyFlags, and the next executeBindings pass
 * re-reads and applies only the values whose masks contain that bit. A new view model or
 * invalidateAll sets a high bit that the masks also contain, so every value is refreshed and the
 * included bindings receive the model. Clicks on the root layout and the save icon come back
 * through onItemClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel3;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.resources.LayoutIds;
import app.screens.SearchDialogBinding;
import app.search.module.DocumentViewModel;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import survey.model.AverageRatingStarModel;
import survey.model.RatingLabelModel;
import survey.model.RatingInfo;

public class DocumentRatingBinding extends DocumentItemBinding2 implements ClickListener.ClickCallback {
    /**
     * Twelve binding slots. The static block places the three included rating layouts, which sit
     * inside the root view at slot 0, into slots 9, 10 and 11. The private constructor later casts
     * those slots to the included binding types.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Created on the first pass that has a view model, then reused. bindViewModel points it at the
     * current model.
     */
    private ViewModelCallback callback;
    /**
     * Pending work, read and written only under the instance lock. Bits 0x1 to 0x20000 match local
     * fields 0 to 17. 0x40000 means setViewModel was called, and 0x80000 means invalidateAll was
     * called.
     */
    private long dirtyFlags;

    /**
     * Reports source id 2 to onItemClicked. It is attached to the save icon.
     */
    private final View.OnClickListener starClickListener;

    /**
     * Reports source id 1 to onItemClicked. It is attached to the root layout.
     */
    private final View.OnClickListener thumbUpClickListener;

    static {
        sIncludes.setIncludes(0, new String[]{"include_rating_thumbs_up_average", "include_rating_star_average", "include_rating_star_user"}, new int[]{9, 10, 11}, new int[]{LayoutIds.include_rating_thumbs_up_average, LayoutIds.include_rating_star_average, LayoutIds.include_rating_star_user});
        sViewsWithIds = null;
    }

    public DocumentRatingBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the root and fills a 12-element array, using sIncludes for the
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, DocumentRatingBinding.sIncludes, DocumentRatingBinding.sViewsWithIds));
    }

    private DocumentRatingBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Index 0 is the root, 1 to 8 are the row's own views, and 9 to 11 are the included
        // bindings. 18 is the number of local field slots, matching onFieldChange cases 0 to 17.
        super(bindingComponent, root, 18, (RatingBarBinding) bindings[10], (RatingBarBinding2) bindings[11], (ThumbnailBinding) bindings[9], (ConstraintLayout) bindings[0], (DocumentHeader) bindings[5], (DocumentRestrictionsView) bindings[3], (SaveIcon) bindings[1], (TextView) bindings[7], (ThumbnailView) bindings[4], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[8]);
        // Marks everything dirty until invalidateAll below narrows the flags to the full-rebind
        // bit.
        this.dirtyFlags = -1L;
        // Links each included binding to this one, so their rebind requests go through this
        // binding.
        this.setContainedBinding(this.mInfoView);
        this.setContainedBinding(this.mRatingBar);
        this.setContainedBinding(this.mThumbnailInfo);
        // Clears the tags that mapBindings used to find the views.
        this.rootLayout.setTag(null);
        this.mDocumentHeader.setTag(null);
        this.mRestrictions.setTag(null);
        this.mSaveIcon.setTag(null);
        this.mActionLabel.setTag(null);
        this.mThumbnail.setTag(null);
        this.mTitleView.setTag(null);
        this.mSubtitleView.setTag(null);
        this.mDateView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view.
        this.setRootTag(root);
        // The ids 1 and 2 are the values onItemClicked switches on.
        this.thumbUpClickListener = new ClickListener(this, 1);
        this.starClickListener = new ClickListener(this, 2);
        // Sets the full-rebind bit and schedules the first pass.
        this.invalidateAll();
    }

    /**
     * Called through onFieldChange for local field 1, which executeBindings registers with the
     * download-status LiveData. fieldId 0 means the value itself changed: then bit 0x2 is set and
     * true tells the base class to schedule a rebind. Any other fieldId is ignored and returns
     * false, as in every handler below.
     */
    private boolean onAverageChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 11, the language LiveData. Bit 0x800 makes the next pass reapply the thumbnail width.
     */
    private boolean onBadgeChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2, the selected-result LiveData. Bit 0x4 re-reads the ThumbnailModel for the thumbnail
     * view.
     */
    private boolean onCountChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 5, the source LiveData. Bit 0x20 is in mask 0xC8021, so authors, source and rating are
     * re-read and rebound together on the restrictions view.
     */
    private boolean onDescriptionChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 14, the progress LiveData. Bit 0x4000 reruns the visibility binding on the mRatingBar
     * root.
     */
    private boolean onExtraChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 4, the detail LiveData whose text goes to mSubtitleView. It sets bit 0x10.
     */
    private boolean onFooterChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 12, the title LiveData shown in mTitleView. It sets bit 0x1000.
     */
    private boolean onHeaderChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 3 takes the included RatingBarBinding2 instead of a LiveData. No block in
     * executeBindings tests bit 0x8, and the pass runs the included bindings at its end either
     * way.
     */
    private boolean onHeaderViewChanged(final RatingBarBinding2 ratingBarBinding2, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 13, the subtitle LiveData whose text goes to mActionLabel. It sets bit 0x2000.
     */
    private boolean onLabelChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 9, the events LiveData. Bit 0x200 retints the save icon.
     */
    private boolean onRatingCountChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 6, the included RatingBarBinding. As with field 3, its bit 0x40 is tested by no
     * binding block.
     */
    private boolean onRestrictionsChanged(final RatingBarBinding ratingBarBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 7, the file-size LiveData. Bit 0x80 reruns the visibility binding on the
     * mThumbnailInfo root.
     */
    private boolean onStarsChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 16, the image-size LiveData passed to bindHeader. It sets bit 0x10000.
     */
    private boolean onSubtitleChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 10, the format LiveData. Bit 0x400 reapplies the thumbnail height.
     */
    private boolean onThumbChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 8, the included ThumbnailBinding. Bit 0x100, like 0x8 and 0x40, appears in no binding
     * mask.
     */
    private boolean onThumbViewChanged(final ThumbnailBinding thumbnailBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 0 is registered with the authors LiveData. Bit 0x1 is part of mask 0xC8021.
     */
    private boolean onTitleChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 17, the description LiveData whose text goes to mDateView. It sets bit 0x20000.
     */
    private boolean onUserRatingChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 15, the rating LiveData. Bit 0x8000 is also part of mask 0xC8021.
     */
    private boolean onVisibleChanged(final LiveData<?> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.mThumbnailInfo.hasPendingBindings() || this.mInfoView.hasPendingBindings() || this.mRatingBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 524288L;
        }
        this.mThumbnailInfo.invalidateAll();
        this.mInfoView.invalidateAll();
        this.mRatingBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 17: {
                return this.onUserRatingChanged((LiveData<?>) object, fieldId);
            }
            case 16: {
                return this.onSubtitleChanged((LiveData<?>) object, fieldId);
            }
            case 15: {
                return this.onVisibleChanged((LiveData<?>) object, fieldId);
            }
            case 14: {
                return this.onExtraChanged((LiveData<?>) object, fieldId);
            }
            case 13: {
                return this.onLabelChanged((LiveData<?>) object, fieldId);
            }
            case 12: {
                return this.onHeaderChanged((LiveData<?>) object, fieldId);
            }
            case 11: {
                return this.onBadgeChanged((LiveData<?>) object, fieldId);
            }
            case 10: {
                return this.onThumbChanged((LiveData<?>) object, fieldId);
            }
            case 9: {
                return this.onRatingCountChanged((LiveData<?>) object, fieldId);
            }
            case 8: {
                return this.onThumbViewChanged((ThumbnailBinding) object, fieldId);
            }
            case 7: {
                return this.onStarsChanged((LiveData<?>) object, fieldId);
            }
            case 6: {
                return this.onRestrictionsChanged((RatingBarBinding) object, fieldId);
            }
            case 5: {
                return this.onDescriptionChanged((LiveData<?>) object, fieldId);
            }
            case 4: {
                return this.onFooterChanged((LiveData<?>) object, fieldId);
            }
            case 3: {
                return this.onHeaderViewChanged((RatingBarBinding2) object, fieldId);
            }
            case 2: {
                return this.onCountChanged((LiveData<?>) object, fieldId);
            }
            case 1: {
                return this.onAverageChanged((LiveData<?>) object, fieldId);
            }
            case 0: {
                return this.onTitleChanged((LiveData<?>) object, fieldId);
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mThumbnailInfo.setLifecycleOwner(lifecycleOwner);
        this.mInfoView.setLifecycleOwner(lifecycleOwner);
        this.mRatingBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable final DocumentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40000L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(final int sourceId, final View view) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                final DocumentViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.toggleDocPrilaRix();
                }
            }
        }
        else {
            final DocumentViewModel mViewModel2 = this.mViewModel;
            if (mViewModel2 != null) {
                mViewModel2.navigateToContentPreview();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DocumentViewModel viewModel = this.mViewModel;
        ViewModelCallback openSearchCallback;
        RatingLabelModel fileSize;
        String description;
        String detail;
        String title;
        String subtitle;
        int thumbnailWidth;
        Integer source;
        AverageRatingStarModel downloadStatus;
        ThumbnailModel thumbnailModel;
        CatalogLabel3 imageSize;
        String authors;
        boolean events;
        Integer rating;
        RatingInfo progress;
        int thumbnailHeight;
        // 0xFFEB7 covers every bit except 0x8, 0x40 and 0x100, the included-binding bits, which no
        // read below uses. Example: a title change sets only 0x1000, so of the reads below only
        // the 0xC1000 block runs.
        if ((dirtyFlags & 0xFFEB7L) != 0L) {
            // 0xC0000 means a new view model or a full rebind. With no view model,
            // openSearchCallback stays null.
            if ((dirtyFlags & 0xC0000L) != 0L && viewModel != null) {
                ViewModelCallback viewModelCallback = this.callback;
                if (viewModelCallback == null) {
                    viewModelCallback = new ViewModelCallback();
                    this.callback = viewModelCallback;
                }
                openSearchCallback = viewModelCallback.bindViewModel(viewModel);
            } else {
                openSearchCallback = null;
            }
            // Authors, source and rating share one mask, 0xC8021, built from bits 0x1, 0x20 and
            // 0x8000, because bindTextAndIcon takes all three at once. A change in any one of them
            // re-reads all three.
            if ((dirtyFlags & 0xC8021L) != 0L) {
                LiveData<?> authorsData;
                LiveData<?> sourceData;
                LiveData<?> ratingData;
                if (viewModel != null) {
                    authorsData = viewModel.getAuthors();
                    sourceData = viewModel.getSource();
                    ratingData = viewModel.getRating();
                } else {
                    authorsData = null;
                    sourceData = null;
                    ratingData = null;
                }
                // Points slots 0, 5 and 15 at the current model's LiveData. Passing null drops the
                // earlier observer, so a removed model stops triggering rebinds.
                this.updateLiveDataRegistration(0, authorsData);
                this.updateLiveDataRegistration(5, sourceData);
                this.updateLiveDataRegistration(15, ratingData);
                authors = authorsData != null ? (String) authorsData.getValue() : null;
                source = sourceData != null ? (Integer) sourceData.getValue() : null;
                rating = ratingData != null ? (Integer) ratingData.getValue() : null;
            } else {
                authors = null;
                source = null;
                rating = null;
            }
            if ((dirtyFlags & 0xC0002L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getDownloadStatus() : null;
                this.updateLiveDataRegistration(1, data);
                downloadStatus = data != null ? (AverageRatingStarModel) data.getValue() : null;
            } else {
                downloadStatus = null;
            }
            if ((dirtyFlags & 0xC0004L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getSelectedResult() : null;
                this.updateLiveDataRegistration(2, data);
                thumbnailModel = data != null ? (ThumbnailModel) data.getValue() : null;
            } else {
                thumbnailModel = null;
            }
            if ((dirtyFlags & 0xC0010L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getDetail() : null;
                this.updateLiveDataRegistration(4, data);
                detail = data != null ? (String) data.getValue() : null;
            } else {
                detail = null;
            }
            if ((dirtyFlags & 0xC0080L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getFileSize() : null;
                this.updateLiveDataRegistration(7, data);
                fileSize = data != null ? (RatingLabelModel) data.getValue() : null;
            } else {
                fileSize = null;
            }
            if ((dirtyFlags & 0xC0200L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getEvents() : null;
                this.updateLiveDataRegistration(9, data);
                // safeUnbox turns a missing Boolean into false. The two Integer reads below get 0
                // the same way.
                events = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                events = false;
            }
            if ((dirtyFlags & 0xC0400L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getFormat() : null;
                this.updateLiveDataRegistration(10, data);
                thumbnailHeight = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                thumbnailHeight = 0;
            }
            if ((dirtyFlags & 0xC0800L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getLanguage() : null;
                this.updateLiveDataRegistration(11, data);
                thumbnailWidth = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                thumbnailWidth = 0;
            }
            if ((dirtyFlags & 0xC1000L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getTitle() : null;
                this.updateLiveDataRegistration(12, data);
                title = data != null ? (String) data.getValue() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0xC2000L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getSubtitle() : null;
                this.updateLiveDataRegistration(13, data);
                subtitle = data != null ? (String) data.getValue() : null;
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0xC4000L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getProgress() : null;
                this.updateLiveDataRegistration(14, data);
                progress = data != null ? (RatingInfo) data.getValue() : null;
            } else {
                progress = null;
            }
            if ((dirtyFlags & 0xD0000L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getImageSize() : null;
                this.updateLiveDataRegistration(16, data);
                imageSize = data != null ? (CatalogLabel3) data.getValue() : null;
            } else {
                imageSize = null;
            }
            if ((dirtyFlags & 0xE0000L) != 0L) {
                final LiveData<?> data = viewModel != null ? viewModel.getDescription() : null;
                this.updateLiveDataRegistration(17, data);
                description = data != null ? (String) data.getValue() : null;
            } else {
                description = null;
            }
        } else {
            thumbnailHeight = 0;
            thumbnailModel = null;
            openSearchCallback = null;
            events = false;
            downloadStatus = null;
            progress = null;
            imageSize = null;
            authors = null;
            source = null;
            fileSize = null;
            rating = null;
            subtitle = null;
            thumbnailWidth = 0;
            title = null;
            detail = null;
            description = null;
        }
        // The apply steps repeat the read masks, so a view is touched only when its value was
        // re-read in this pass.
        if ((dirtyFlags & 0xC0002L) != 0L) {
            ViewBindingsKt.bindVisibilityIfPresent(this.mInfoView.getRoot(), downloadStatus);
        }
        if ((dirtyFlags & 0xC0000L) != 0L) {
            this.mInfoView.setViewModel(viewModel);
            this.mRatingBar.setViewModel(viewModel);
            this.mThumbnailInfo.setViewModel(viewModel);
            // Receives null when there is no view model.
            SearchDialogBinding.bindOpenSearch(this.mRestrictions, openSearchCallback);
        }
        if ((dirtyFlags & 0xC4000L) != 0L) {
            ViewBindingsKt.bindVisibilityIfPresent(this.mRatingBar.getRoot(), progress);
        }
        if ((dirtyFlags & 0xC0080L) != 0L) {
            ViewBindingsKt.bindVisibilityIfPresent(this.mThumbnailInfo.getRoot(), fileSize);
        }
        // Only the full-rebind bit attaches the listeners. Both listener objects were created once
        // in the constructor.
        if ((dirtyFlags & 0x80000L) != 0L) {
            this.rootLayout.setOnClickListener(this.thumbUpClickListener);
            this.mSaveIcon.setOnClickListener(this.starClickListener);
        }
        if ((dirtyFlags & 0xD0000L) != 0L) {
            ViewBindingsKt.bindHeader(this.mDocumentHeader, imageSize);
        }
        if ((dirtyFlags & 0xC8021L) != 0L) {
            ViewBindingsKt.bindTextAndIcon(this.mRestrictions, authors, source, rating);
        }
        if ((dirtyFlags & 0xC0200L) != 0L) {
            ViewBindingsKt.bindTintedDrawable(this.mSaveIcon, events);
        }
        if ((dirtyFlags & 0xC2000L) != 0L) {
            ViewBindingsKt.bindText(this.mActionLabel, subtitle);
        }
        if ((dirtyFlags & 0xC0004L) != 0L) {
            ViewBindingsKt.bindThumbnailModel(this.mThumbnail, thumbnailModel);
        }
        if ((dirtyFlags & 0xC0400L) != 0L) {
            this.mThumbnail.setThumbnailHeight(thumbnailHeight);
        }
        if ((dirtyFlags & 0xC0800L) != 0L) {
            this.mThumbnail.setThumbnailWidth(thumbnailWidth);
        }
        if ((dirtyFlags & 0xC1000L) != 0L) {
            ViewBindingsKt.bindText(this.mTitleView, title);
        }
        if ((dirtyFlags & 0xC0010L) != 0L) {
            ViewBindingsKt.bindText(this.mSubtitleView, detail);
        }
        if ((dirtyFlags & 0xE0000L) != 0L) {
            ViewBindingsKt.bindText(this.mDateView, description);
        }
        // Runs on every pass, whatever the flags, after this pass has handed the included bindings
        // their view model.
        ViewDataBinding.executeBindingsOn(this.mThumbnailInfo);
        ViewDataBinding.executeBindingsOn(this.mInfoView);
        ViewDataBinding.executeBindingsOn(this.mRatingBar);
    }

    /**
     * A Kotlin no-argument function passed to bindOpenSearch. Invoking it calls openSearchDialog
     * on the model last given to bindViewModel.
     */
    public static class ViewModelCallback implements Function0 {
        private DocumentViewModel viewModel;

        @Override
        public Unit invoke() {
            this.viewModel.openSearchDialog();
            return null;
        }

        /**
         * Stores the model and returns this, or returns null when the model is null, so the caller
         * gets no callback for an absent model.
         */
        public ViewModelCallback bindViewModel(final DocumentViewModel viewModel) {
            this.viewModel = viewModel;
            ViewModelCallback viewModelCallback;
            if (viewModel == null) {
                viewModelCallback = null;
            }
            else {
                viewModelCallback = this;
            }
            return viewModelCallback;
        }
    }
}
