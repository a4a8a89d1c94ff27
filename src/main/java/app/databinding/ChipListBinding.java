/*
 * Holds the chip scroller and the title view of the chipList layout, together with a nullable
 * carousel view model. A subclass supplies setViewModel, which is where mViewModel gets its value,
 * and getViewModel only reads it back. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, and the shorter one fills in the default binding component from
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browse.ThemaCarouselViewModel;
import app.resources.ResTypeD;
import component.ChipScrollView;
import component.TextView;

public abstract class ChipListBinding extends androidx.databinding.n_2 {

    public final ChipScrollView chipScroll;

    public final TextView chipTitle;

    /**
     * Stays null until the subclass's setViewModel stores a model.
     */
    protected ThemaCarouselViewModel mViewModel;

    protected ChipListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ChipScrollView chipScroll
            , TextView chipTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chipScroll = chipScroll;
        this.chipTitle = chipTitle;
    }

    public abstract void setViewModel(@Nullable ThemaCarouselViewModel viewModel);

    @Nullable
    public ThemaCarouselViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ChipListBinding inflate(@Nullable LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChipListBinding inflate(@Nullable LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ChipListBinding) ViewDataBinding.inflateInternal(inflater, ResTypeD.chipList, root, attachToRoot, bindingComponent);
    }
}
