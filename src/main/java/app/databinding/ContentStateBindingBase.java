package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.browse.PromoDrawerFragment;
import component.SolvirelImageView;

/**
 * The promo drawer's ContentListBinding (fragment_promo_drawer) under the names its
 * implementation, ContentStateBinding2, reads: the root layout is the container, and the drawer
 * fragment is the view model.
 */
public abstract class ContentStateBindingBase extends ContentListBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @Nullable
    protected PromoDrawerFragment viewModel;

    protected ContentStateBindingBase(Object bindingComponent, View root, int localFieldCount,
            SolvirelImageView image, ContentStateViewWithDefaultBehavior contentState,
            RecyclerView recyclerView, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount, image, contentState, recyclerView, rootLayout);
        this.rootLayout = rootLayout;
    }
}
