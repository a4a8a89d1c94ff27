/*
 * Keeps the views of a document detail layout in step with LiveData read from an
 * ObnoRenWithArticleListViewModel, and sends taps back to that view model. Each observed LiveData,
 * the view model variable and a full refresh own one bit of dirtyFlags. onFieldChange and
 * setViewModel set bits and ask for a rebind. executeBindings later takes and clears all bits in
 * one locked step, re-registers and reads only the affected LiveData, and pushes the values
 * through ViewBindingsKt helpers. The constructor must assign every field before invalidateAll
 * schedules the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel3;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.magazines.obnoren.ObnoRenWithArticleListViewModel;

import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.SolvirelImageView;
import component.TextView;

/**
 * Binds ObnoRenWithArticleListViewModel to eight views. Eight LiveData fields each drive one
 * view, and three click listeners call back into onItemClicked.
 */
public class DocumentDetailBinding extends DocumentHeaderBinding4 implements ClickListener.ClickCallback {

    /**
     * Null because the layout has no included layouts, so mapBindings has nothing nested to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view is collected by id alone; the bindings array holds only the root and the
     * eight bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final View.OnClickListener downloadClickListener;

    @NonNull
    private final View.OnClickListener playClickListener;

    @NonNull
    private final View.OnClickListener infoClickListener;

    /**
     * Bits 0 to 7 (1 to 0x80) mark the LiveData in local fields 0 to 7, bit 8 (0x100) marks a new
     * view model, and bit 9 (0x200) marks a full refresh that also reattaches the click listeners.
     * Every read and write happens under synchronized (this).
     */
    private long dirtyFlags;

    public DocumentDetailBinding(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // Index 0 of the mapped array is the root layout and indices 1 to 8 are the bound views,
        // hence a size of 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    private DocumentDetailBinding(DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {
        // 8 is the local field count: one registration slot per observed LiveData, matching the
        // eight cases of onFieldChange.
        super(bindingComponent, root, 8
                , (DocumentHeader) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (SolvirelImageView) bindings[5]
                , (Button) bindings[2]
                , (SolvirelImageView) bindings[3]
                , (ThumbnailView) bindings[1]
        );
        // All bits are set until invalidateAll, at the end of the constructor, replaces them with
        // 0x200.
        this.dirtyFlags = -1L;

        // Clears the tag each view carried so that mapBindings could place it in the array.
        this.header.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        this.coverImage.setTag(null);
        this.actionButton.setTag(null);
        this.avatarImage.setTag(null);
        this.thumbnailView.setTag(null);

        // Links the root view back to this binding so the root can later be resolved to it.
        setRootTag(root);
        // The numbers are the source ids that onItemClicked switches on: 2 is later set on
        // avatarImage, 3 on coverImage and 1 on actionButton.
        this.downloadClickListener = new ClickListener(this, 2);
        this.playClickListener = new ClickListener(this, 3);
        this.infoClickListener = new ClickListener(this, 1);

        // Must come last, because it sets the full-refresh bit and requests the first rebind;
        // every field above has to be assigned before then.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x200 left by the constructor, means executeBindings
            // still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 9 alone is enough, because every mask in
            // executeBindings includes 0x200.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Called for the LiveData registered under localFieldId in executeBindings. A true result
     * makes the base binding schedule a rebind, and false leaves the views as they are. Ids
     * outside 0 to 7 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        switch (localFieldId) {

            case 0:
                return onChangeField0((LiveData) object, fieldId);

            case 1:
                return onChangeField1((LiveData) object, fieldId);

            case 2:
                return onChangeField2((LiveData) object, fieldId);

            case 3:
                return onChangeField3((LiveData) object, fieldId);

            case 4:
                return onChangeField4((LiveData) object, fieldId);

            case 5:
                return onChangeField5((LiveData) object, fieldId);

            case 6:
                return onChangeField6((LiveData) object, fieldId);

            case 7:
                return onChangeField7((LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change reported for a LiveData, counts. It sets bit 0 so the
     * next pass redoes thumbnailView from articles. The other seven handlers differ only in the
     * bit they set.
     */
    private boolean onChangeField0(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Bit 1 (2) belongs to author, which feeds detailView.
     */
    private boolean onChangeField1(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Bit 2 (4) belongs to events, which chooses the tinted drawable on coverImage.
     */
    private boolean onChangeField2(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Bit 3 (8) belongs to title, which is shown in subtitleView.
     */
    private boolean onChangeField3(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Bit 4 (16) belongs to the LiveData obtained from getHeroItem, which drives the header.
     */
    private boolean onChangeField4(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        return true;
    }

    /**
     * Bit 5 (32) belongs to heroTitle, which is shown in titleView.
     */
    private boolean onChangeField5(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        return true;
    }

    /**
     * Bit 6 (64) belongs to loading, which is passed to bindButton for actionButton.
     */
    private boolean onChangeField6(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * Bit 7 (128) belongs to saved, which picks the icon on avatarImage.
     */
    private boolean onChangeField7(LiveData liveData,
                                   int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 128L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ObnoRenWithArticleListViewModel viewModel) {
        // Stored in the inherited field before the bit is set, so the pass requested below reads
        // the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 (0x100) is in every per-LiveData mask, so a new model re-reads and
            // re-registers all eight LiveData. It does not reattach the click listeners, which
            // need 0x200.
            dirtyFlags |= 0x100L;
        }
        // 5 is the same variable id that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is handled. For that id, a value that is not an
        // ObnoRenWithArticleListViewModel throws ClassCastException. Any other id returns false
        // without touching the binding.
        if (5 == variableId) {
            setViewModel((ObnoRenWithArticleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int sourceId,
                                    View view) {
        switch (sourceId) {
            // Source 1 is the listener on actionButton.
            case 1:
                // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFollow();
                }
                break;

            // Source 2 is the listener on avatarImage; it calls the same toggleFollow as source 1.
            case 2:
                // viewModel != null
                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFollow();
                }
                break;

            // Source 3, from coverImage, is the only source that calls toggleDocSaved.
            case 3:
                // viewModel != null
                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleDocSaved();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. Bits set by a LiveData change during
        // this pass then survive into the next pass instead of being wiped at the end.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so every block below sees the same model, even if the field is
        // reassigned during the pass.
        ObnoRenWithArticleListViewModel viewModel = this.viewModel;
        // viewModel.articles
        ThumbnailModel viewModelGetArticlesGetValue = null;
        // viewModel.author
        String viewModelGetAuthorGetValue = null;
        // viewModel.events
        boolean viewModelGetEventsGetValue = false;
        // viewModel.title
        String viewModelGetTitleGetValue = null;
        // viewModel.catalogLabel
        CatalogLabel3 viewModelGetCatalogLabelGetValue = null;
        // viewModel.heroTitle
        String viewModelGetHeroTitleGetValue = null;
        // viewModel.loading
        String viewModelLoadingGetValue = null;
        // viewModel.saved
        boolean viewModelGetSavedGetValue = false;
        LiveData viewModelGetArticles = null;
        LiveData viewModelGetAuthor = null;
        LiveData viewModelGetEvents = null;
        LiveData viewModelGetTitle = null;
        LiveData viewModelGetCatalogLabel = null;
        LiveData viewModelGetHeroTitle = null;
        LiveData viewModelGetLoading = null;
        LiveData viewModelGetSaved = null;

        // 0x3ff covers all ten bits; with none set, no LiveData is read. Every view-update mask
        // further down is a subset of 0x3ff, so those updates are skipped too.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 means a full refresh, a new model, or a change in articles. Example: flags of
            // 0x8 (title changed) fail this test, so the articles registration stays as it is and
            // thumbnailView is left alone.
            if ((dirtyFlags & 0x301L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getArticles()
                    viewModelGetArticles = viewModel.getArticles();
                }
                // Registers slot 0 on the current LiveData so later emissions come back as
                // onFieldChange(0, ...). With a null view model the argument is null, and the
                // slot's earlier observer is dropped.
                updateLiveDataRegistration(0, viewModelGetArticles);




                // A missing LiveData or an unset value leaves the null default, which is then
                // passed to bindThumbnailModel.
                if (viewModelGetArticles != null) {
                    // read viewModel?.articles.getValue()
                    viewModelGetArticlesGetValue = (ThumbnailModel) viewModelGetArticles.getValue();
                }
            }
            // 0x302 covers author, which is bound into detailView.
            if ((dirtyFlags & 0x302L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getAuthor()
                    viewModelGetAuthor = viewModel.getAuthor();
                }
                updateLiveDataRegistration(1, viewModelGetAuthor);




                if (viewModelGetAuthor != null) {
                    // read viewModel?.author.getValue()
                    viewModelGetAuthorGetValue = (String) viewModelGetAuthor.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getEvents()
                    viewModelGetEvents = viewModel.getEvents();
                }
                // Slot 2. Its value is read just below, where safeUnbox maps a missing LiveData or
                // a null Boolean to false.
                updateLiveDataRegistration(2, viewModelGetEvents);



                // read viewModel?.events.getValue()
                viewModelGetEventsGetValue = ViewDataBinding.safeUnbox(
                        viewModelGetEvents != null ? (Boolean) viewModelGetEvents.getValue() : null);
            }
            // 0x308 covers title, which goes to subtitleView, not titleView.
            if ((dirtyFlags & 0x308L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getTitle()
                    viewModelGetTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelGetTitle);




                if (viewModelGetTitle != null) {
                    // read viewModel?.title.getValue()
                    viewModelGetTitleGetValue = (String) viewModelGetTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getCatalogLabel()
                    viewModelGetCatalogLabel = viewModel.getHeroItem();
                }
                // Slot 4 holds whatever getHeroItem returns; its value is cast to CatalogLabel3
                // for the header.
                updateLiveDataRegistration(4, viewModelGetCatalogLabel);




                // A value of any other type throws ClassCastException here, and the same holds for
                // each cast in this method.
                if (viewModelGetCatalogLabel != null) {
                    // read viewModel?.catalogLabel.getValue()
                    viewModelGetCatalogLabelGetValue = (CatalogLabel3) viewModelGetCatalogLabel.getValue();
                }
            }
            // 0x320 covers heroTitle, which goes to titleView.
            if ((dirtyFlags & 0x320L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getHeroTitle()
                    viewModelGetHeroTitle = viewModel.getHeroTitle();
                }
                updateLiveDataRegistration(5, viewModelGetHeroTitle);




                if (viewModelGetHeroTitle != null) {
                    // read viewModel?.heroTitle.getValue()
                    viewModelGetHeroTitleGetValue = (String) viewModelGetHeroTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getLoading()
                    viewModelGetLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(6, viewModelGetLoading);




                if (viewModelGetLoading != null) {
                    // read viewModel?.loading.getValue()
                    viewModelLoadingGetValue = (String) viewModelGetLoading.getValue();
                }
            }
            // 0x380 covers saved, which is unboxed like events, so null reads as false.
            if ((dirtyFlags & 0x380L) != 0) {

                    // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getSaved()
                    viewModelGetSaved = viewModel.getSaved();
                }
                updateLiveDataRegistration(7, viewModelGetSaved);



                // read viewModel?.saved.getValue()
                viewModelGetSavedGetValue = ViewDataBinding.safeUnbox(
                        viewModelGetSaved != null ? (Boolean) viewModelGetSaved.getValue() : null);
            }
        }
        // Each view update reuses the mask of its read block, so a view is touched only when its
        // own LiveData, the model or a full refresh changed. With no model, each view gets null or
        // false.
        if ((dirtyFlags & 0x310L) != 0) {

            ViewBindingsKt.bindHeader(this.header, viewModelGetCatalogLabelGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            ViewBindingsKt.bindText(this.titleView, viewModelGetHeroTitleGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            ViewBindingsKt.bindText(this.subtitleView, viewModelGetTitleGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            ViewBindingsKt.bindText(this.detailView, viewModelGetAuthorGetValue);
        }
        // Only a full refresh (0x200) attaches the listeners; the listener objects are created
        // once in the constructor and reused.
        if ((dirtyFlags & 0x200L) != 0) {

            this.coverImage.setOnClickListener(this.playClickListener);
            this.actionButton.setOnClickListener(this.infoClickListener);
            this.avatarImage.setOnClickListener(this.downloadClickListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The unboxed events flag chooses the drawable; an absent LiveData arrives here as
            // false.
            ViewBindingsKt.bindTintedDrawable(this.coverImage, viewModelGetEventsGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The first argument is always a null Integer; only the loading text varies.
            ViewBindingsKt.bindButton(this.actionButton, (Integer) null, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            ViewBindingsKt.bindIconDrawable(this.avatarImage, viewModelGetSavedGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The articles value, which is null when absent, goes to thumbnailView.
            ViewBindingsKt.bindThumbnailModel(this.thumbnailView, viewModelGetArticlesGetValue);
        }
    }
}
