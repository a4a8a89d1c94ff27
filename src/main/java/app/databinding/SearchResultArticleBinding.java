/*
 * Binds a search article row to a SearchArticleResult whose title, badge, subtitle and saved flag
 * are each LiveData, and drives an included finished-state binding with the same item. Each
 * observable has its own local slot and dirty bit, so a change to one LiveData rebinds only its
 * own view, while setItem and invalidateAll set bits found in every mask and rebind everything.
 * executeBindings reads the values and re-registers observers before pushing them to views, then
 * runs the included binding's pending work. Clicks on the root and on the save icon come back
 * through onItemClicked as ids 1 and 2.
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

import app.R;
import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel3;
import app.listeners.ClickListener;
import app.search.module.SearchArticleResult;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;

import component.TextView;

public class SearchResultArticleBinding extends DocumentRowBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INCLUDES;

    // listeners
    @NonNull
    private final android.view.View.OnClickListener playClickListener;
    @NonNull
    private final android.view.View.OnClickListener moreClickListener;
    // dirty bits: 0x1 title, 0x2 finished state view, 0x4 description, 0x8 subtitle,
    // 0x10 saved, 0x20 item, 0x40 listeners
    private long dirtyFlags = -1L;

    static {
        // Six bound views. The root at index 0 includes search_result_article_metadata_view, whose
        // binding lands at index 5 and becomes includedSection.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[]{"search_result_article_metadata_view"}, new int[]{5}, new int[]{R.layout.search_result_article_metadata_view});
        SPARSE_INCLUDES = null;
    }

    public SearchResultArticleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six slots are mapped, and slot 5 holds the included layout's binding rather than a view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_INCLUDES));
    }

    private SearchResultArticleBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A localFieldCount of 5 gives slots 0 to 4, used for title, the included binding, badge,
        // subtitle and saved, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (FinishedStateBinding) bindings[5]
                , (SaveIcon) bindings[1]
                , (DocumentHeader) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.root.setTag(null);
        // Marks the included binding as contained by this one, so that the two are bound together;
        // unlike the plain views, it is not tagged.
        setContainedBinding(this.includedSection);
        this.saveIcon.setTag(null);
        this.header.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.playClickListener = new app.listeners.ClickListener(this, 1);
        // Id 1 is the root's listener and id 2 the save icon's; these are the cases that
        // onItemClicked switches on.
        this.moreClickListener = new app.listeners.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if either this binding or the included one has some; the own
            // bits are checked under the lock and the included binding after the lock is released.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the listener bit 0x40 is set, but it is part of every mask in executeBindings,
            // so the next pass rereads all four LiveData, hands the item to the included section
            // again and rebinds every view.
            this.dirtyFlags = 0x40L;
        }
        this.includedSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 0x1, slot 1 to 0x2, slot 2 to 0x4, slot 3 to 0x8 and slot 4 to 0x10;
        // each handler reacts only to fieldId 0 and returns true so that a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelFinished((app.databinding.FinishedStateBinding) object, fieldId);
            case 2 :
                return onChangeDescription((LiveData) object, fieldId);
            case 3 :
                return onChangeSubtitle((LiveData) object, fieldId);
            case 4 :
                return onChangeSaved((LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x2 appears in no mask in executeBindings, so a change reported by the included binding
     * rereads nothing here; only the closing executeBindingsOn call acts on it.
     */
    private boolean onChangeViewModelFinished(FinishedStateBinding ViewModelFinished, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDescription(LiveData<CatalogLabel3> Description, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSaved(LiveData<Boolean> Saved, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same lifecycle owner, so its LiveData observers follow
        // this row's lifecycle.
        this.includedSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(SearchArticleResult Item) {
        // Bit 0x20 is in every data mask, so a new item rebinds all views and re-registers all
        // four observers, dropping those of the previous item.
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the only variable this layout accepts; any other id returns false.
        if (5 == variableId) {
            setItem((SearchArticleResult) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final SearchArticleResult item = this.item;
        java.lang.String titleGetValue = null;
        app.badges.CatalogLabel3 descriptionGetValue = null;
        java.lang.String subtitleGetValue = null;
        boolean savedGetValue = false;
        // 0x7d covers every bit except 0x2, so when only the included binding changed, no LiveData
        // is reread.
        if ((dirtyFlags & 0x7dL) != 0) {
            // 0x61 is the listener, item and title bits together; for example, after the title
            // LiveData fires only 0x1 is set and this block alone runs, while after setItem (0x20)
            // all four blocks run.
            if ((dirtyFlags & 0x61L ) != 0) {
                LiveData<java.lang.String> title = null;
                if (item != null) {
                    // read item.title
                    title = item.getTitle();
                }
                updateLiveDataRegistration(0, title);

                if (title != null) {
                    // read item.title.getValue()
                    titleGetValue = title.getValue();
                }
            }
            if ((dirtyFlags & 0x64L)!= 0) {
                LiveData<app.badges.CatalogLabel3> description = null;
                if (item != null) {
                    // read item.description
                    description = item.getBadge();
                }
                // Re-registering slot 2 on every pass makes it follow whichever LiveData the
                // current item returns, or none when the item is null.
                updateLiveDataRegistration(2, description);

                if (description != null) {
                    // read item.description.getValue()
                    descriptionGetValue = description.getValue();
                }
            }
            if ((dirtyFlags & 0x68L)!= 0) {
                LiveData<java.lang.String> subtitle = null;
                if (item != null) {
                    // read item.subtitle
                    subtitle = item.getSubtitle();
                }
                updateLiveDataRegistration(3, subtitle);

                if (subtitle != null) {
                    // read item.subtitle.getValue()
                    subtitleGetValue = subtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x70L)!= 0) {
                LiveData<java.lang.Boolean> saved = null;
                if (item != null) {
                    // read item.saved
                    saved = (LiveData<java.lang.Boolean>) item.getClickEventLiveData();
                }
                updateLiveDataRegistration(4, saved);

                // safeUnbox turns both a missing LiveData and a null value into false, so
                // bindSaveState always receives a primitive.
                savedGetValue = ViewDataBinding.safeUnbox(saved != null ? saved.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Attached only under bit 0x40, not on item changes; the handlers read this.item when
            // clicked, so they need not be reattached.
            this.root.setOnClickListener(playClickListener);
            this.saveIcon.setOnClickListener(moreClickListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Runs on a new item or a full invalidate, and lets the included binding set its own
            // dirty bits.
            this.includedSection.setViewModel(item);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindingsKt.bindSaveState(this.saveIcon, savedGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ViewBindingsKt.bindHeader(this.header, descriptionGetValue);
        }
        if ((dirtyFlags & 0x68L )!= 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleGetValue);
        }
        if ((dirtyFlags & 0x61L )!= 0) {
            TextViewBindingAdapter.setText(this.title, titleGetValue);
        }
        // Executes the included binding's pending work in the same pass, after its view model was
        // set above, so both layouts show the same item.
        ViewDataBinding.executeBindingsOn(includedSection);
    }

    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the item once and ignores the click while no item is set; the view
        // argument is not used.
        switch(sourceId) {
            case 1: {
                app.search.module.SearchArticleResult item = this.item;
                if (item != null) {
                    item.navigateToContentPreview();
                }
                break;
            }
            case 2: {
                app.search.module.SearchArticleResult item = this.item;
                if (item != null) {
                    item.toggleDocPrilaRix();
                }
                break;
            }
        }
    }

}
