/*
 * Declares the abstract data-binding holder for a small item layout with title, subtitle and count
 * text views and an icon, together with the HeroContentViewModel2 it displays. A subclass passes
 * the views into the constructor and implements setViewModel. The static inflate methods ask the
 * data-binding runtime to inflate the layout and return its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browse.HeroContentViewModel2;
import app.resources.ResTypeD;

import component.TextView;

public abstract class SmallItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Returned by getViewModel. Nothing in this class assigns it, so it stays null unless a
     * subclass does.
     */
    protected HeroContentViewModel2 viewModel;

    /**
     * Views arrive in the order title, subtitle, count, icon, which differs from the field
     * declarations. The three TextView parameters could be swapped without a compile error.
     */
    protected SmallItemBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        TextView titleView,
        TextView subtitleView,
        TextView countView,
        ImageView iconView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.iconView = iconView;
    }

    public abstract void setViewModel(@Nullable HeroContentViewModel2 viewModel);

    @Nullable
    public HeroContentViewModel2 getViewModel() { return viewModel; }

    @NonNull
    public static SmallItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SmallItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResTypeD.smallItemLayout, root, attachToRoot, bindingComponent);
    }
}
