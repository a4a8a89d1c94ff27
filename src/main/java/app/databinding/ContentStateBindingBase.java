package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.browse.PromoDrawerFragment;
import component.SolvirelImageView;

/**
 * Base of the promo drawer's content-state binding: an image, the content state view, the list
 * and the root layout, with the drawer fragment as view model.
 */
public abstract class ContentStateBindingBase extends ViewDataBinding {
    @NonNull
    public final SolvirelImageView image;
    @NonNull
    public final ContentStateViewWithDefaultBehavior contentState;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rootLayout;

    @Nullable
    protected PromoDrawerFragment viewModel;

    protected ContentStateBindingBase(Object bindingComponent, View root, int localFieldCount,
            SolvirelImageView image, ContentStateViewWithDefaultBehavior contentState,
            RecyclerView recyclerView, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.contentState = contentState;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    @Nullable
    public PromoDrawerFragment getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable PromoDrawerFragment viewModel);
}
