/*
 * Declares the abstract data-binding class for the catalog item layout, exposing its label,
 * publisher name, publisher logo and subtitle views plus a HeroViewModel variable. Instances come
 * from inflate through ViewDataBinding.inflateInternal, and a concrete subclass implements
 * setViewModel and fills the protected field that getViewModel reads.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;

import app.browse.HeroViewModel;
import app.resources.ResourceLayouts;

import component.SolvirelImageView;
import component.TextView;

public abstract class CatalogItemBinding extends ViewDataBinding {
    public final CatalogLabel label;
    public final TextView publisherName;
    public final SolvirelImageView publisherLogo;
    public final TextView subtitleView;
    protected HeroViewModel viewModel;

    /**
     * The local field count goes to ViewDataBinding, which sizes its observer slots from it; the
     * four views are stored exactly as the subclass passes them.
     */
    protected CatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CatalogLabel label
            , TextView publisherName
            , SolvirelImageView publisherLogo
            , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.publisherName = publisherName;
        this.publisherLogo = publisherLogo;
        this.subtitleView = subtitleView;
    }

    public static CatalogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CatalogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResourceLayouts.catalogItemLayout, root, attachToRoot, bindingComponent);
    }

    public HeroViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(HeroViewModel ViewModel);
}
