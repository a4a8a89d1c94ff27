/*
 * Abstract base that only holds the thirteen child views of a podcast episode row: texts, several
 * LinearLayout rows, two thumbnails, the episode item, a vote view and a divider. It declares no
 * variables or setters, so a subclass decides how data reaches these views. The constructor passes
 * the component, root and observed-field count to ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.ui.PodcastEpisodeListUiItem;
import com.solvirel.presentation.document.VoteUpDownView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.TextView;

public abstract class PodcastEpisodeBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout metadataRow;
    @NonNull
    public final ThumbnailView coverThumbnail;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final ThumbnailView avatarThumbnail;
    @NonNull
    public final PodcastEpisodeListUiItem episodeItem;
    @NonNull
    public final VoteUpDownView voteView;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView descriptionView;

    /**
     * Several parameters share a type (three TextViews, four LinearLayouts, two ThumbnailViews),
     * so the compiler cannot catch a swapped order. Some are also renamed when stored: title
     * becomes titleView, episode becomes episodeItem, vote becomes voteView and description
     * becomes descriptionView.
     */
    protected PodcastEpisodeBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final Button button
            , final TextView title
            , final TextView subtitle
            , final LinearLayout metadataRow
            , final ThumbnailView coverThumbnail
            , final LinearLayout firstRow
            , final LinearLayout secondRow
            , final ThumbnailView avatarThumbnail
            , final PodcastEpisodeListUiItem episode
            , final VoteUpDownView vote
            , final View divider
            , final LinearLayout footer
            , final TextView description
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.button = button;
        this.titleView = title;
        this.subtitleView = subtitle;
        this.metadataRow = metadataRow;
        this.coverThumbnail = coverThumbnail;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.avatarThumbnail = avatarThumbnail;
        this.episodeItem = episode;
        this.voteView = vote;
        this.divider = divider;
        this.footer = footer;
        this.descriptionView = description;
    }

}
