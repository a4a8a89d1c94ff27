/*
 * Holds the four views of a list screen (an image, a content-state view, a RecyclerView and a
 * RelativeLayout) and leaves binding a PromoDrawerFragment variable to a subclass through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.PromoDrawerFragment;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import component.SolvirelImageView;

public abstract class ContentListBinding extends ViewDataBinding {

    /**
     * Nothing in this class assigns this field, so it is null until a subclass stores a value.
     */
    protected PromoDrawerFragment mViewModel;

    @NonNull
    public final SolvirelImageView image;
    @NonNull
    public final ContentStateViewWithDefaultBehavior contentState;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout container;

    protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 SolvirelImageView image, ContentStateViewWithDefaultBehavior contentState,
                                 RecyclerView recyclerView, RelativeLayout container) {
        // The superclass gets the binding component, the root and the count of observed fields
        // first. The view fields come already found by the caller, so none are looked up here.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.contentState = contentState;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    /**
     * Accepts null, and each subclass decides how the variable reaches the views.
     */
    public abstract void setViewModel(@Nullable PromoDrawerFragment viewModel);
}
