/*
 * Abstract data binding for the options dialog layout. It keeps final references to the dialog's
 * text views, image, close and action buttons, and options list. Binding a DrawerState item into
 * them is left to a subclass through setItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browse.DrawerState;
import app.resources.LayoutIds;

import component.Button;
import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;
import component.option.OptionsListView;

public abstract class OptionsDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final SolvirelImageView imageView;

    /**
     * Only a subclass can fill this, through setItem. Nothing here reads it.
     */
    protected DrawerState item;

    @NonNull
    public final OptionsListView optionsList;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Only assigns the views. bindingComponent and localFieldCount go unchanged to
     * ViewDataBinding.
     */
    protected OptionsDialogBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView titleView, final TextView subtitleView, final ImageButton closeButton, final Button actionButton, final OptionsListView optionsList, final SolvirelImageView imageView, final TextView footerView) {
        super(bindingComponent, view, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.optionsList = optionsList;
        this.imageView = imageView;
        this.footerView = footerView;
    }

    @NonNull
    public static OptionsDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, (Object)null);
    }

    @NonNull
    public static OptionsDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final Object bindingComponent) {
        return (OptionsDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.options_dialog, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Subclass hook that receives the DrawerState item.
     */
    public abstract void setItem(@Nullable final DrawerState item);
}
