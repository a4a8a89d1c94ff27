/*
 * Holds a button, a separator view and a RecyclerView as final references for one data-bound
 * layout, and hands the remaining setup to the ViewDataBinding base constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import component.Button;

public abstract class ButtonListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final View separator;
    @NonNull
    public final RecyclerView recyclerView;

    protected ButtonListBinding(Object bindingComponent, View root, int localFieldCount, Button button, View separator, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.separator = separator;
        this.recyclerView = recyclerView;
    }

    /** The layout's variables are set through the typed setters; none is set by id. */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returning false tells callers that no variable id is recognised, so setVariable has no
        // effect for any id.
        return false;
    }
}
