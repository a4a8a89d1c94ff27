/*
 * Binds a CatalogDocumentViewModel's eight LiveData properties to the views of a document-details
 * layout, and routes clicks on the container and cover image back to the view model. Each LiveData
 * has a local field id from 0 to 7 and a matching dirty bit (1 << id). setViewModel sets bit 0x100
 * and invalidateAll sets bit 0x200. onFieldChange and setViewModel mark bits and request a rebind,
 * and executeBindings then re-reads and re-observes only the properties whose bits are set before
 * passing the values to the ViewBindingsKt adapters. Every dirty-flag access happens under the
 * binding's own lock.
 */
package app.databinding;

import android.view.View;

public class DocumentDetailsBinding2 extends DocumentInfoBinding implements app.listeners.ClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only detailsContainer is listed here, so mapBindings places it at index 9 of the
        // bindings array; that slot has no binding expression and is only handed to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ResourceIds.detailsContainer, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mContainer;
    /**
     * Created once on the first bind that has a view model, then reused and re-pointed at the
     * current view model on later binds.
     */
    private app.databinding.DocumentDetailsBinding2.UnitCallback mViewModelCallback;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * Wraps a view model as a no-argument Kotlin function so the restrictions adapter can call
     * showRestrictionInfo without holding the view model itself; invoke returns null as its
     * result.
     */
    public static class UnitCallback implements kotlin.jvm.functions.Function0{
        private app.badges.CatalogDocumentViewModel viewModel;

        @Override
        public kotlin.Unit invoke() {
            viewModel.showRestrictionInfo();
            return null;
        }

        public app.databinding.DocumentDetailsBinding2.UnitCallback withViewModel(app.badges.CatalogDocumentViewModel value) {
            this.viewModel = value;
            // A null view model yields a null callback, so the adapter receives no function rather
            // than one that would dereference null.
            return (value == null) ? null : this;
        }
    }

    public DocumentDetailsBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent,
                            @androidx.annotation.NonNull View root) {
        // Ten slots are requested, which matches indices 0 to 9 used below: 0 is the root
        // container and 9 is detailsContainer.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DocumentDetailsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count, one for each LiveData slot 0 to 7 handled in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 8
            , (component.TextView) bindings[5]
            , (component.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.solvirel.presentation.document.DocumentRestrictionsView) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (component.SolvirelImageView) bindings[2]
            , (com.solvirel.presentation.thumbnail.ThumbnailView) bindings[3]
            , (component.TextView) bindings[4]
            , (com.solvirel.app.ui.UploadedByView) bindings[6]
            );
        // Each bound view's tag is cleared after mapBindings has located it, and setRootTag then
        // attaches this binding to the root view.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.restrictionsView.setTag(null);
        this.mContainer = (android.widget.LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.progressBar.setTag(null);
        this.coverImage.setTag(null);
        this.thumbnailView.setTag(null);
        this.pagesView.setTag(null);
        this.uploadedByView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.listeners.ClickListener(this, 1);
        mCallback2 = new app.listeners.ClickListener(this, 2);
        // This runs last so that the first bind, which attaches mCallback1 and mCallback2 under
        // bit 0x200, sees both listeners already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Because every mask in executeBindings includes 0x200 (for
            // example 0x301 & 0x200 != 0), the next bind refreshes everything.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone 0x200 or 0x100, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed slot to its bit: 0 author 0x1, 1 cover 0x2, 2 restrictionDialogCase
        // 0x4, 3 resources 0x8, 4 busyFlag 0x10, 5 pageCount 0x20, 6 title 0x40, 7 dateLabel 0x80.
        // An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAuthor((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelCover((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelRestrictionDialogCase((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelResources((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelBusyFlag((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelPageCount((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
            case 7 :
                return onChangeViewModelDateLabel((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAuthor(androidx.lifecycle.LiveData<java.lang.String> ViewModelAuthor, int fieldId) {
        // Only fieldId 0, meaning the LiveData's own value changed, marks the slot dirty. Any
        // other id is reported as unhandled. The same rule holds for the other seven handlers.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelDateLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRestrictionDialogCase(androidx.lifecycle.LiveData<app.ui.model.DocumentRestrictionsModel> ViewModelRestrictionDialogCase, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusyFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBusyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResources(androidx.lifecycle.LiveData<app.documents.ThumbnailModel> ViewModelResources, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCover(androidx.lifecycle.LiveData<java.lang.String> ViewModelCover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable app.badges.CatalogDocumentViewModel ViewModel) {
        // Bit 0x100 is part of every mask in executeBindings, so a new view model (or null) makes
        // every property be re-fetched and every LiveData slot be re-registered on the next pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that the property with id 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared in one locked step. A change that arrives while the
            // views are being updated sets a fresh bit and schedules another pass instead of being
            // wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.badges.CatalogDocumentViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<app.ui.model.DocumentRestrictionsModel> viewModelRestrictionDialogCase = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBusyFlag = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAuthor = null;
        java.lang.String viewModelAuthorGetValue = null;
        androidx.lifecycle.LiveData<app.documents.ThumbnailModel> viewModelResources = null;
        app.documents.ThumbnailModel viewModelResourcesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPageCount = null;
        java.lang.Integer viewModelPageCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        boolean viewModelBusyFlagGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDateLabel = null;
        java.lang.String viewModelDateLabelGetValue = null;
        app.ui.model.DocumentRestrictionsModel viewModelRestrictionDialogCaseGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCover = null;
        java.lang.String viewModelCoverGetValue = null;
        app.databinding.DocumentDetailsBinding2.UnitCallback ViewModelshowRestrictionInfo = null;

        // 0x3ff covers all ten bits: eight LiveData slots, the view model and the full
        // invalidation.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // This block runs when author changed (0x1), the view model was replaced (0x100) or
            // everything was invalidated (0x200).
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.author
                        viewModelAuthor = viewModel.getAuthor();
                    }
                    // Swaps the observed LiveData for slot 0 to the current one. When the view
                    // model is null this passes null, and the value stays null for the adapter.
                    updateLiveDataRegistration(0, viewModelAuthor);


                    if (viewModelAuthor != null) {
                        // read viewModel.author.getValue()
                        viewModelAuthorGetValue = viewModelAuthor.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cover
                        viewModelCover = viewModel.getCover();
                    }
                    updateLiveDataRegistration(1, viewModelCover);


                    if (viewModelCover != null) {
                        // read viewModel.cover.getValue()
                        viewModelCoverGetValue = viewModelCover.getValue();
                    }
            }
            // The restrictions callback depends only on which view model is set, so no LiveData
            // bit triggers it. With a null view model it stays null.
            if ((dirtyFlags & 0x300L) != 0) {



                        if (viewModel != null) {
                            if (this.mViewModelCallback == null) {
                                this.mViewModelCallback = new app.databinding.DocumentDetailsBinding2.UnitCallback();
                            }
                            ViewModelshowRestrictionInfo = this.mViewModelCallback.withViewModel(viewModel);
                        }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.restrictionDialogCase
                        viewModelRestrictionDialogCase = viewModel.getRestrictionDialogCase();
                    }
                    updateLiveDataRegistration(2, viewModelRestrictionDialogCase);


                    if (viewModelRestrictionDialogCase != null) {
                        // read viewModel.restrictionDialogCase.getValue()
                        viewModelRestrictionDialogCaseGetValue = viewModelRestrictionDialogCase.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resources
                        viewModelResources = viewModel.getThumbnail();
                    }
                    updateLiveDataRegistration(3, viewModelResources);


                    if (viewModelResources != null) {
                        // read viewModel.resources.getValue()
                        viewModelResourcesGetValue = viewModelResources.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.busyFlag
                        viewModelBusyFlag = viewModel.getBusyFlag();
                    }
                    updateLiveDataRegistration(4, viewModelBusyFlag);


                    // read viewModel.busyFlag.getValue(), treating a missing value as false
                    viewModelBusyFlagGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBusyFlag != null ? viewModelBusyFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageCount
                        viewModelPageCount = viewModel.getPageCount();
                    }
                    updateLiveDataRegistration(5, viewModelPageCount);


                    if (viewModelPageCount != null) {
                        // read viewModel.pageCount.getValue()
                        viewModelPageCountGetValue = viewModelPageCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(6, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateLabel
                        viewModelDateLabel = viewModel.getDateLabel();
                    }
                    updateLiveDataRegistration(7, viewModelDateLabel);


                    if (viewModelDateLabel != null) {
                        // read viewModel.dateLabel.getValue()
                        viewModelDateLabelGetValue = viewModelDateLabel.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x301L) != 0) {

            // titleView shows the author value from slot 0. A null value is passed through to
            // bindText unchanged.
            app.adapter.ViewBindingsKt.bindText(this.titleView, viewModelAuthorGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // subtitleView shows the dateLabel value from slot 7.
            app.adapter.ViewBindingsKt.bindText(this.subtitleView, viewModelDateLabelGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            app.adapter.ViewBindingsKt.bindRestrictionsCallback(this.restrictionsView, ViewModelshowRestrictionInfo);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The same restrictions value is passed to both adapters, so the view's content and
            // its visibility are updated together.
            app.adapter.ViewBindingsKt.bindRestrictions(this.restrictionsView, viewModelRestrictionDialogCaseGetValue);
            app.adapter.ViewBindingsKt.bindVisibilityIfPresent(this.restrictionsView, viewModelRestrictionDialogCaseGetValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Listeners never change after construction, so they are attached only on a full
            // invalidation and not on each property change.
            this.mContainer.setOnClickListener(mCallback1);
            this.coverImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // progressBar receives the pageCount value, which may be null when the LiveData or its
            // value is missing.
            app.adapter.ViewBindingsKt.bindProgress(this.progressBar, viewModelPageCountGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // coverImage receives the unboxed busy flag, which is false when no value is present.
            app.adapter.ViewBindingsKt.bindTintedDrawable(this.coverImage, viewModelBusyFlagGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // thumbnailView receives the ThumbnailModel read through getThumbnail for slot 3.
            app.adapter.ViewBindingsKt.bindThumbnailModel(this.thumbnailView, viewModelResourcesGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // pagesView shows the title value from slot 6.
            app.adapter.ViewBindingsKt.bindText(this.pagesView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // uploadedByView gets the cover value both as its username and as the input for its
            // visibility adapter.
            com.solvirel.app.ui.UploadedByView.setUsername(this.uploadedByView, viewModelCoverGetValue);
            app.adapter.ViewBindingsKt.bindVisibilityIfPresent(this.uploadedByView, viewModelCoverGetValue);
        }
    }
    // Dispatches clicks from the generated listeners by their source id.
    @Override
    public final void onItemClicked(int arg0, android.view.View callbackArg_0) {
        app.badges.CatalogDocumentViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Clicks that arrive before a view model is set, or after it is cleared, do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Id 2 comes from the cover image listener and toggles the saved state. Id 1 comes
            // from the container listener and opens the book page. Any other id is ignored.
            switch(arg0) {
                case 2: {
                    // read viewModel::toggleSavedState
                    viewModel.toggleSavedState();
                    break;
                }
                case 1: {
                    // read viewModel::openBookPage
                    viewModel.openBookPage();
                    break;
                }
                default:
            }
        }
    }
}
