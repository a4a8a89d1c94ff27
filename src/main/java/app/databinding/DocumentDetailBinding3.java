/*
 * Implements the book tile binding: it copies a CarouselArticle's titles, thumbnails and publisher
 * into the tile, and tints the save icon from the article's saved-state LiveData. A tap on the
 * container runs the article's click function, and a tap on the save icon runs its save function.
 * Both taps are dispatched by listener id through onItemClicked. Changes are gathered as bits in
 * mDirtyFlags and applied in executeBindings. The title, price and finished-state views are
 * located but not bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

import app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselArticle;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.resources.ResourceIds;
import app.adapter.ViewBindingsKt;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function0;

/**
 * Binds a CarouselArticle to the book tile. Dirty bits: 0x1 means the view model's Boolean
 * LiveData changed, 0x2 the view model was replaced, and 0x4 a full invalidation. Plain getters
 * are reapplied only on 0x2 or 0x4. The LiveData value is reapplied on any bit.
 */
public class DocumentDetailBinding3 extends BookTileBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views are found by resource id into slots 8, 9 and 10; they are assigned to
        // the title, finishedState and price fields and never bound here.
        sViewsWithIds.put(ResourceIds.carousel_book_subtitle, 8);
        sViewsWithIds.put(ResourceIds.finished_state_view, 9);
        sViewsWithIds.put(ResourceIds.carousel_book_price, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The constructor's invalidateAll overwrites this initial value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public DocumentDetailBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds an 11-slot array, with slot 0 holding the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DocumentDetailBinding3(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Slots by position: container 1, thumbnail 2, author 3, subtitle 4, coverThumbnail 5,
        // status 6, saveForLaterIv 7, then title 8, finishedState 9 and price 10.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (TextView) bindings[8], (ThumbnailView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (ThumbnailView) bindings[5], (TextView) bindings[10],
                (TextView) bindings[6], (FinishedStateView) bindings[9], (SolvirelImageView) bindings[7]);
        // Tags are reset on the views found through the layout, not on the three looked up by id.
        this.container.setTag(null);
        this.thumbnail.setTag(null);
        this.author.setTag(null);
        this.subtitle.setTag(null);
        this.coverThumbnail.setTag(null);
        this.status.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveForLaterIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidation attaches both listeners and reapplies every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public void setViewModel(@Nullable CarouselArticle viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Unlike the other bindings here, this one notifies and accepts variable id 1.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns false.
        if (1 == variableId) {
            setViewModel((CarouselArticle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the saved-state LiveData from isSaved.
                return onChangeViewModel((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LiveData<Boolean> viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Marks only the LiveData bit; returning true makes the base class schedule a
                    // rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClicked(int viewId, View v) {
        // Unknown ids match no case and do nothing.
        switch(viewId) {
            case 1:
                {
                    // localize variables for thread safety
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel::onTap != null
                    boolean viewModelOnTapJavaLangObjectNull = false;
                    // viewModel::onTap
                    Function0 viewModelOnTap = null;
                    // viewModel
                    CarouselArticle viewModel = this.viewModel;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // Both the article and its click function are checked for null, so a tile
                        // without a click function ignores taps.
                        viewModelOnTap = viewModel.getOnClick();

                        viewModelOnTapJavaLangObjectNull = (viewModelOnTap) != (null);
                        if (viewModelOnTapJavaLangObjectNull) {
                            viewModelOnTap.invoke();
                        }
                    }
                    break;
                }
            case 2:
                {
                    // localize variables for thread safety
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel::onFavoritingTap != null
                    boolean viewModelOnFavoritingTapJavaLangObjectNull = false;
                    // viewModel
                    CarouselArticle viewModel = this.viewModel;
                    // viewModel::onFavoritingTap
                    Function0 viewModelOnFavoritingTap = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // The save tap runs getOnClickSave, again only when the article and that
                        // function are both non-null.
                        viewModelOnFavoritingTap = viewModel.getOnClickSave();

                        viewModelOnFavoritingTapJavaLangObjectNull = (viewModelOnFavoritingTap) != (null);
                        if (viewModelOnFavoritingTapJavaLangObjectNull) {
                            viewModelOnFavoritingTap.invoke();
                        }
                    }
                    break;
                }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared together, so changes arriving during this pass wait for
            // the next.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        CarouselArticle viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getPublisherThumbnail()
        ThumbnailModel viewModelGetPublisherThumbnail = null;
        // viewModel.getThumbnailModel()
        ThumbnailModel viewModelGetThumbnailModel = null;
        // viewModel.livData
        LiveData<Boolean> viewModelLivData = null;
        // viewModel.getTitle()
        String viewModelGetTitle = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.livData.getValue())
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGetValue = false;
        // viewModel.livData.getValue()
        Boolean viewModelLiveDataGetValue = null;
        // viewModel.livData != null
        boolean viewModelLivDataJavaLangObjectNull = false;
        // viewModel.getDescription()
        String viewModelGetDescription = null;
        // viewModel.getAnalyticsId()
        String viewModelGetAnalyticsId = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // Example: a saved-state change alone gives dirtyFlags 0x1. This block is skipped
                // and its locals stay null, but the later text and thumbnail step is skipped too,
                // so the views keep their earlier values.
                if (((dirtyFlags & 0x6L) != 0) && (viewModel != null)) {
                    // read viewModel.getPublisherThumbnail()
                    viewModelGetPublisherThumbnail = viewModel.getPublisherThumbnailModel();
                    // read viewModel.getTitle()
                    viewModelGetTitle = viewModel.getTitle();
                    // read viewModel.getDescription()
                    viewModelGetDescription = viewModel.getDescription();
                    // read viewModel.getThumbnailModel()
                    viewModelGetThumbnailModel = viewModel.getArticleThumbnailModel();
                    // read viewModel.getAnalyticsId()
                    viewModelGetAnalyticsId = viewModel.getPublisher();
                }

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // isSaved is fetched on every pass, so the LiveData registration always tracks
                    // the current article.
                    viewModelLivData = viewModel.isSaved();
                }

            // A null article registers null, which detaches the observer from any previous
            // article's LiveData.
            updateLiveDataRegistration(0, viewModelLivData);

            // read viewModel.livData != null
            viewModelLivDataJavaLangObjectNull = (viewModelLivData) != (null);
            if (viewModelLivDataJavaLangObjectNull) {
                // read viewModel.livData.getValue()
                viewModelLiveDataGetValue = viewModelLivData.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.livData.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelLiveDataGetValue);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners read the article at tap time, so they are attached only on a full
            // invalidation.
            this.container.setOnClickListener(mCallback1);
            this.saveForLaterIv.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The mapping is: thumbnail gets the publisher thumbnail, author the description,
                // subtitle getPublisher, coverThumbnail the article thumbnail, and status
                // getTitle.
                ViewBindingsKt.bindVisibleThumbnailModel(this.thumbnail, viewModelGetPublisherThumbnail);
                ViewBindingsKt.bindText(this.author, viewModelGetDescription);
                ViewBindingsKt.bindText(this.subtitle, viewModelGetAnalyticsId);
                ViewBindingsKt.bindVisibleThumbnailModel(this.coverThumbnail, viewModelGetThumbnailModel);
                ViewBindingsKt.bindText(this.status, viewModelGetTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Runs for any bit, including 0x1, so the save icon's tint follows each
                // saved-state change.
                ViewBindingsKt.bindTintedDrawable(this.saveForLaterIv, androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGetValue);
        }
    }
}
