/*
 * Base binding type for a layout whose only bound view is a LinearLayout container and which
 * declares no variables. The inflate overloads return the data-binding library's instance for the
 * simple layout, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResTypeD;

public abstract class SimpleLayoutBinding extends ViewDataBinding {


    public final LinearLayout container;


    protected SimpleLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
    /**
     * Uses a null binding component; the result of getDefaultComponent is not kept.
     */
    public static SimpleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static SimpleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SimpleLayoutBinding) ViewDataBinding.inflateInternal(inflater, ResTypeD.layoutSimple, root, attachToRoot, bindingComponent);
    }

    /** The layout's variables are set through the typed setters; none is set by id. */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
