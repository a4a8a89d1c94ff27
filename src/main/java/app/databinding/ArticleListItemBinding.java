/*
 * Declares the abstract data-binding holder for an article or episode list row. It keeps final
 * references to the row's text views, images, layouts, progress bar, thumbnail and barrier, and it
 * holds the row's view model. A concrete subclass passes the inflated views into the protected
 * constructor and implements setViewModel. Callers get an instance through the static inflate
 * methods, which hand the layout id to the data-binding runtime and return the binding created for
 * that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResTypeD;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;
import podcast.episodelist.PodcastEpisodeListItemModuleViewModel;

public abstract class ArticleListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView authorView;

    @NonNull
    public final TextView badgeView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final Barrier captionBarrier;

    @NonNull
    public final SolvirelImageView coverImage;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView durationView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final SolvirelImageView leftImage;

    @NonNull
    public final SolvirelImageView rightImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ThumbnailView thumbnailView;

    /**
     * Read by getViewModel. This class never assigns it, so it stays null unless a subclass stores
     * the model here.
     */
    protected PodcastEpisodeListItemModuleViewModel mViewModel;

    /**
     * The parameter order differs from the field declaration order, and several parameters share
     * the TextView type. A caller that swaps two arguments still compiles but wires the wrong view
     * into a field.
     */
    protected ArticleListItemBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        TextView authorView,
        TextView dateView,
        TextView durationView,
        TextView titleView,
        SolvirelImageView coverImage,
        TextView descriptionView,
        LinearLayout infoLayout,
        SolvirelImageView leftImage,
        SolvirelImageView rightImage,
        TextView badgeView,
        ProgressBar progressBar,
        LinearLayout contentLayout,
        ThumbnailView thumbnailView,
        Barrier captionBarrier,
        TextView captionView
    ) {
        // localFieldCount goes to the base class, which sizes its table of observed fields from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.authorView = authorView;
        this.dateView = dateView;
        this.durationView = durationView;
        this.titleView = titleView;
        this.coverImage = coverImage;
        this.descriptionView = descriptionView;
        this.infoLayout = infoLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.badgeView = badgeView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.thumbnailView = thumbnailView;
        this.captionBarrier = captionBarrier;
        this.captionView = captionView;
    }

    /**
     * getViewModel reads mViewModel, so an implementation that does not assign it leaves the
     * getter returning null.
     */
    public abstract void setViewModel(@Nullable PodcastEpisodeListItemModuleViewModel viewModel);

    @Nullable
    public PodcastEpisodeListItemModuleViewModel getViewModel() { return mViewModel; }

    /**
     * With attachToRoot true the inflated row is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // The default binding component is passed explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id must be the one whose generated binding is this class, because the result
        // is returned as an ArticleListItemBinding.
        return ViewDataBinding.inflateInternal(inflater, ResTypeD.articleListItemLayout, root, attachToRoot, bindingComponent);
    }
}
