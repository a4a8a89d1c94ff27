/*
 * Base binding type for the document-row layout. It holds the root ConstraintLayout, the binding
 * of an included finished-state section, a save icon, a header and two text views, plus a
 * SearchArticleResult item. Subclasses implement setItem, and the inflate overloads go through the
 * data-binding library with the document-row layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;

import app.resources.ResTypeD;
import app.search.module.SearchArticleResult;
import component.TextView;

public abstract class DocumentRowBinding extends ViewDataBinding {


    /**
     * Holds the ConstraintLayout passed as rootLayout, not the View root given to the constructor.
     */
    public final ConstraintLayout root;

    /**
     * Binding object of an included layout, not a view; the section's own views are reached
     * through it.
     */
    public final FinishedStateBinding includedSection;

    public final SaveIcon saveIcon;

    public final DocumentHeader header;

    public final TextView title;

    public final TextView subtitle;

    protected SearchArticleResult item;

    protected DocumentRowBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout, FinishedStateBinding includedSection, SaveIcon saveIcon, DocumentHeader header, TextView title, TextView subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        // The constructor parameter root is the inflated root View and goes to super, while this
        // field receives rootLayout.
        this.root = rootLayout;
        this.includedSection = includedSection;
        this.saveIcon = saveIcon;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
    }
    public abstract void setItem(SearchArticleResult item);

    public SearchArticleResult getItem() {
        return item;
    }
    /**
     * Passes a null binding component; the result of getDefaultComponent is not kept.
     */
    public static DocumentRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DocumentRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DocumentRowBinding) ViewDataBinding.inflateInternal(inflater, ResTypeD.layoutDocumentRow, root, attachToRoot, bindingComponent);
    }

}
