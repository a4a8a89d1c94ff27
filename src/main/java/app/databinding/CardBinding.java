/*
 * Base data binding for the card layout, exposing its card container, title text and guideline,
 * and holding the InterestGridModule that concrete subclasses bind through setData. inflate and
 * inflateWithComponent create the layout through the data binding library and cast the result to
 * this type, so the layout must map to a subclass of it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import component.TextView;

import interests.InterestGridModule;

public abstract class CardBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setData; getData returns whatever was stored last, or null before
     * any call.
     */
    @Bindable
    protected InterestGridModule mData;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView titleView;

    protected CardBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView2, TextView titleView2, Guideline guideline2) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView2;
        this.titleView = titleView2;
        this.guideline = guideline2;
    }

    public abstract void setData(@Nullable InterestGridModule interestGridModule);

    @Nullable
    public InterestGridModule getData() {
        return this.mData;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static CardBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal both inflates the layout and builds its binding object, and attachToRoot
        // is passed straight through.
        return (CardBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.layoutCard, root, attachToRoot, bindingComponent);
    }
}
