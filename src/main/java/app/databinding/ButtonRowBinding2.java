/*
 * Base binding type for the button-row layout. It holds the container, label and button views plus
 * the IssueListViewModel item, and leaves setItem and all view updates to a subclass. The static
 * inflate overloads inflate the button-row layout through the data-binding library and cast the
 * result, so that layout must map to a subclass of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browse.IssueListViewModel;
import app.resources.ResTypeD;
import component.Button;
import component.TextView;

public abstract class ButtonRowBinding2 extends ViewDataBinding {


    public final LinearLayout container;

    public final TextView label;

    public final Button button;

    /**
     * Written only by a subclass's setItem. It is null until one is set, and getItem returns it
     * unchanged.
     */
    protected IssueListViewModel item;

    protected ButtonRowBinding2(Object bindingComponent, View root, int localFieldCount
        , LinearLayout container, TextView label, Button button
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.label = label;
        this.button = button;
    }
    public abstract void setItem(IssueListViewModel item);

    public IssueListViewModel getItem() {
        return item;
    }
    /**
     * Passes a null binding component to the four-argument form; the result of getDefaultComponent
     * is not kept.
     */
    public static ButtonRowBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ButtonRowBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ButtonRowBinding2) ViewDataBinding.inflateInternal(inflater, ResTypeD.layoutButtonRow, root, attachToRoot, bindingComponent);
    }
}
