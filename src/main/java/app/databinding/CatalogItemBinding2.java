/*
 * Holds the six child views of a catalog row together with a nullable GarteVoHeaderViewModel, and
 * leaves to a subclass how the model reaches those views. The constructor passes the binding
 * component, root view and observed-field count to ViewDataBinding, then stores each view once, so
 * the view references never change afterwards. The view model is the only mutable state, and it is
 * replaced only through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.gartevo.GarteVoHeaderViewModel;

import com.solvirel.app.ui.PodcastEpisodeListUiItem;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.TextView;

public abstract class CatalogItemBinding2 extends ViewDataBinding {
    @NonNull
    public final CatalogLabel label;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ThumbnailView thumbnail;

    @NonNull
    public final TextView duration;
    @NonNull
    public final PodcastEpisodeListUiItem episode;

    // variables
    @Nullable
    protected GarteVoHeaderViewModel viewModel;

    /**
     * Parameters are positional, and two of them are TextViews, so a subclass must pass subtitle
     * and duration in exactly this order.
     */
    protected CatalogItemBinding2(final Object bindingComponent, final View root, final int localFieldCount
            , final CatalogLabel label
            , final Button button
            , final TextView subtitle
            , final ThumbnailView thumbnail
            , final TextView duration
            , final PodcastEpisodeListUiItem episode
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.label = label;
        this.button = button;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.episode = episode;
    }

    /**
     * Abstract so that the subclass decides which views the model feeds and how a rebind is
     * scheduled; null is accepted.
     */
    public abstract void setViewModel(@Nullable GarteVoHeaderViewModel ViewModel);

}
