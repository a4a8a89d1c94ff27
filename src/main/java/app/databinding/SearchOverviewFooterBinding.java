/*
 * Keeps a footer text view in step with the module's footerText LiveData and routes taps to the
 * module. setViewModel and LiveData callbacks set dirty bits and request a rebind. executeBindings
 * reads and clears the bits under the lock, re-registers the slot 0 observer when the module
 * changed, and then sets the text.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.app.R;

import app.search.module.SearchOverviewFooterModule;
import component.TextView;

/**
 * Data binding of search_overview_footer: the footer text follows the view model's footerText,
 * and a tap opens the search results tab. Dirty bits: 0x1 footer text, 0x2 view model, 0x4 full
 * rebind.
 */
public class SearchOverviewFooterBinding extends ViewDataBinding {
    @NonNull
    public final TextView footerText;

    @Nullable
    private SearchOverviewFooterModule viewModel;
    private long dirtyFlags = -1L;

    private SearchOverviewFooterBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull TextView footerText) {
        super(bindingComponent, root, 1);
        this.footerText = footerText;
        // The listener reads viewModel at click time, so a later setViewModel takes effect without
        // a new listener. With no module set, a tap does nothing.
        footerText.setOnClickListener(v -> {
            SearchOverviewFooterModule current = this.viewModel;
            if (current != null) {
                current.openSearchResultsTab();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SearchOverviewFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_overview_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The footer view is found with findViewById on the inflated root and passed in with a
        // null binding component.
        return new SearchOverviewFooterBinding(null, root, root.findViewById(R.id.searchOverviewFooterText));
    }

    @Nullable
    public SearchOverviewFooterModule getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable SearchOverviewFooterModule viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Matches on the variable's type alone and ignores variableId; a null variable fails the
        // instanceof check and returns false.
        if (variable instanceof SearchOverviewFooterModule) {
            setViewModel((SearchOverviewFooterModule) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SearchOverviewFooterModule current = viewModel;
        // The LiveData is fetched on every pass but only re-registered on 0x2 or 0x4. When the
        // text alone changes, the flags are 0x1. Then 0x1 & 0x6 is 0, so the same observer stays,
        // and 0x1 & 0x7 is nonzero, so the new value is set.
        LiveData<String> text = current == null ? null : current.getFooterText();
        if ((flags & 0x6L) != 0) {
            updateLiveDataRegistration(0, text);
        }
        if ((flags & 0x7L) != 0) {
            footerText.setText(text == null ? null : text.getValue());
        }
    }
}
