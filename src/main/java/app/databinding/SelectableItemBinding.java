/*
 * Declares the view fields and inflation entry points for a selectable item layout tied to a
 * CrosslinkPopupViewModel; a concrete subclass supplies setViewModel and the binding work. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with the layout
 * ResTypeD.selectableItem, and the library builds the binding class that belongs to that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.crosslink.popup.CrosslinkPopupViewModel;
import app.resources.ResTypeD;

import component.Button;
import component.RoundedFrameLayout;
import component.SolvirelImageView;
import component.TextView;

public abstract class SelectableItemBinding extends ViewDataBinding {

    @NonNull
    public final SolvirelImageView cover;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RoundedFrameLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Protected so that subclass code can store and read it; nothing in this class assigns it.
     */
    protected CrosslinkPopupViewModel viewModel;

    /**
     * localFieldCount, the number of observable slots the subclass tracks, goes straight to the
     * base class. The six views arrive already found and are only stored.
     */
    protected SelectableItemBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,

                                    SolvirelImageView cover,
                                    CheckBox checkBox,
                                    Button actionButton,
                                    RoundedFrameLayout container,
                                    TextView titleView,
                                    TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);

        this.cover = cover;
        this.checkBox = checkBox;
        this.actionButton = actionButton;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static SelectableItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload, so both entry points share one inflation path.
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static SelectableItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object bindingComponent) {
        // The generic result of inflateInternal is typed by this method's return type. If the
        // layout produced a different binding class, the implicit cast throws ClassCastException.
        return ViewDataBinding.inflateInternal(inflater, ResTypeD.selectableItem, parent, attachToParent, bindingComponent);
    }

    public abstract void setViewModel(@Nullable CrosslinkPopupViewModel viewModel);
}
