/*
 * Adapter for the editors' picks carousel, where each item shows a document thumbnail with its
 * editorial blurb title, a title-and-author line, a description and a footer. onBindViewHolder
 * subscribes the holder to thumbnail updates from the shared ThumbnailViewModel, keyed by the
 * holder itself. onViewRecycled removes that subscription, so the two must stay paired. Clicks on
 * the thumbnail or on the card both go to the inherited handleItemClick, and long presses ask the
 * view model for a toast.
 */
package app.discover.editorial;

import app.resources.AppResourceIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.carousel.ArticleVariants;
import app.carousel.ThumbnailViewHolder;


import app.discover.modules2.FilterListener;

import app.ui.model.ThumbnailViewModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.presentation.thumbnail.ThumbnailView;

public class EditorialCarouselAdapter extends ArticleVariants {
    private final ThumbnailViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;

    EditorialCarouselAdapter(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner, app.discover.modules2.DiscoverModule module, DiscoverModule moduleData,
                             FilterListener listener, int pageNumber, String baseAccessibilityText,
                             ThumbnailViewModel viewModel, OnItemActionListener onItemActionListener) {
        // The superclass takes baseAccessibilityText before pageNumber, the reverse of this
        // constructor's order.
        super(fragmentActivity, module, moduleData, listener, baseAccessibilityText, pageNumber, false, onItemActionListener);

        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    private void onThumbnailLongClick(ThumbnailView thumbnail, int position) {
        viewModel.showThumbnailToast(position);
    }

    private void onThumbnailClick(RecyclerView.ViewHolder holder, ThumbnailView v) {
        // getAdapterPosition is read at click time rather than captured at bind time, so the click
        // stays correct after items move without a rebind.
        handleItemClick(holder.getAdapterPosition());
    }

    private void onItemClick(final RecyclerView.ViewHolder holder, final View v) {
        handleItemClick(holder.getAdapterPosition());
    }

    private void bindTitle(@NonNull View itemView, Document document) {
        TextView titleView = itemView.findViewById(ResourceIds.blurbTitle);
        titleView.setText(document.getEditorialBlurb().getTitle());
    }

    private void bindFooter(@NonNull View itemView, Document document) {
        TextView footerView = itemView.findViewById(ResourceIds.blurbFooter);
        // The footer, description and subtitle views are optional in the layout, and a missing one
        // is skipped instead of throwing.
        if (footerView != null) {
            footerView.setText(document.getEditorialBlurb().getFooter());
        }
    }

    private void bindDescription(@NonNull View itemView, Document document) {
        TextView descriptionView = itemView.findViewById(ResourceIds.blurbDescription);
        if (descriptionView != null) {
            descriptionView.setText(document.getEditorialBlurb().getDescription());
        }
    }

    private void bindSubtitle(@NonNull View itemView, @NonNull Document document) {
        TextView subtitleView = itemView.findViewById(ResourceIds.titleAndAuthor);
        if (subtitleView == null) {
            return;
        }
        String subtitle = document.getTitle();
        String authorOrPublisher = document.getFirstAuthorOrPublisherName();

        // With title T and author A the line reads "T <separator> A". An empty or null author
        // leaves just T.
        if (!TextUtils.isEmpty(authorOrPublisher)) {
            subtitle += " " + itemView.getContext().getResources().getString(AppResourceIds.titleAuthorSeparator) + " " + authorOrPublisher;
        }

        subtitleView.setText(subtitle);
    }

    // region :: RecyclerView.Adapter
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final View itemView = holder.itemView;
        final Document document = documents[position];
        final Bundle bundle = new Bundle();

        ThumbnailView thumbnailView = ((ThumbnailViewHolder) holder).thumbnail;
        // Keyed by the holder so that onViewRecycled can remove exactly this subscription. Updates
        // go straight to thumbnailView.setModel.
        viewModel.observeThumbnail(document.getServerId(), lifecycleOwner, thumbnailView::setModel, holder);

        thumbnailView.setOnLongClickListener(this::onThumbnailLongClick);
        thumbnailView.setOnClickListener((ThumbnailView.OnThumbnailClickListener) v -> onThumbnailClick(holder, v));


        bindTitle(itemView, document);
        bindSubtitle(itemView, document);
        bindDescription(itemView, document);
        bindFooter(itemView, document);

        itemView.setOnClickListener(v -> EditorialCarouselAdapter.this.onItemClick(holder, v));
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        View root = LayoutInflater.from(context).inflate(LayoutIds.editorialCarouselItem, parent, false);

        return new ThumbnailViewHolder(root);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Unsubscribing and clearing the model keep a reused holder from showing, or being updated
        // with, the previous document's thumbnail.
        viewModel.unobserveThumbnail(holder);
        ((ThumbnailViewHolder) holder).thumbnail.setModel(null);
    }
    // endregion
}
