/*
 * Abstract base binding for the content-list layout. It holds the state view, RecyclerView, root
 * container and chip row, plus the ExplorePageViewModel variable that subclasses bind. The static
 * inflate methods go through ViewDataBinding.inflateInternal for the contentList layout and cast
 * the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.bookdetail.ExplorePageViewModel;
import app.resources.ResourceLayouts;
import component.ChipScrollView;
import component.ContentStateView;

public abstract class ContentListBinding2 extends ViewDataBinding {
    /**
     * Set by subclass setViewModel implementations and read during their executeBindings, as
     * ChipListBinding2 does.
     */
    protected ExplorePageViewModel viewModel;
    public final ContentStateView contentState;
    public final RecyclerView list;
    public final RelativeLayout container;
    public final ChipScrollView chips;

    protected ContentListBinding2(Object obj, View view, int localFieldCount, ContentStateView contentStateView, RecyclerView recyclerView, RelativeLayout relativeLayout, ChipScrollView chipScrollView) {
        super(obj, view, localFieldCount);
        this.contentState = contentStateView;
        this.list = recyclerView;
        this.container = relativeLayout;
        this.chips = chipScrollView;
    }

    public static ContentListBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The returned default component is discarded; the overload below receives null as its
        // binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    public static ContentListBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ContentListBinding2) ViewDataBinding.inflateInternal(layoutInflater, ResourceLayouts.contentList, viewGroup, attachToParent, obj);
    }

    /**
     * In ChipListBinding2 this stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(ExplorePageViewModel explorePageViewModel);
}
