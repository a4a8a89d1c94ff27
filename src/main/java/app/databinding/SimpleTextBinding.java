/*
 * Abstract data binding for the simple text layout, exposing one TextView and the
 * DocumentUnavailableModule that a subclass binds through setData. FramedTextBinding extends it
 * and supplies setData along with the observer logic. inflate and inflateWithComponent build the
 * layout through the data binding library and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.search.module.DocumentUnavailableModule;

import component.TextView;

public abstract class SimpleTextBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setData; getData returns the last value stored, or null until
     * then.
     */
    @Bindable
    protected DocumentUnavailableModule mData;
    @NonNull
    public final TextView titleView;

    protected SimpleTextBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView2) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView2;
    }

    public abstract void setData(@Nullable DocumentUnavailableModule documentUnavailableModule);

    @Nullable
    public DocumentUnavailableModule getData() {
        return this.mData;
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SimpleTextBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SimpleTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.layoutSimpleText, root, attachToRoot, bindingComponent);
    }
}
