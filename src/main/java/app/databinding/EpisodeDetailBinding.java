/*
 * Holds the views of a podcast episode detail screen, found and passed in by a generated subclass.
 * The constructor keeps each view in a final field: action button, texts, thumbnails, layouts, the
 * episode list item, the vote control and its divider. Since the class declares no bound
 * variables, setVariable reports every variable id as unknown. Any data these views show must
 * therefore be set directly through the fields, not through data binding variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.ui.PodcastEpisodeListUiItem;
import com.solvirel.presentation.document.VoteUpDownView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.TextView;

/**
 * Base of the podcast episode detail binding: the episode's header, description and vote row, its
 * podcast, and the included rating-and-review module. The layout binds no variables.
 */
public abstract class EpisodeDetailBinding extends ViewDataBinding {
    /**
     * All thirteen fields are assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final Button episodeActionButton;
    @NonNull
    public final TextView episodeDescriptionText;
    @NonNull
    public final TextView episodeTitleText;
    @NonNull
    public final LinearLayout episodeDetailsLayout;
    @NonNull
    public final ThumbnailView episodeThumbnail;
    @NonNull
    public final LinearLayout episodeHeaderLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ThumbnailView podcastThumbnail;
    /**
     * podcastEpisodeItem is a custom view type, stored as-is like the plain views.
     */
    @NonNull
    public final PodcastEpisodeListUiItem podcastEpisodeItem;
    @NonNull
    public final VoteUpDownView voteUpDown;
    @NonNull
    public final View voteDivider;
    @NonNull
    public final LinearLayout podcastLayout;
    @NonNull
    public final TextView podcastTitleText;

    /**
     * The arguments are stored in the order they are received. Swapping two views of the same type
     * would compile but put them in the wrong fields.
     */
    protected EpisodeDetailBinding(Object bindingComponent, View root, int localFieldCount,
            Button episodeActionButton, TextView episodeDescriptionText, TextView episodeTitleText,
            LinearLayout episodeDetailsLayout, ThumbnailView episodeThumbnail,
            LinearLayout episodeHeaderLayout, LinearLayout rootLayout, ThumbnailView podcastThumbnail,
            PodcastEpisodeListUiItem podcastEpisodeItem, VoteUpDownView voteUpDown, View voteDivider,
            LinearLayout podcastLayout, TextView podcastTitleText) {
        // localFieldCount tells the base class how many observable slots the subclass may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.episodeActionButton = episodeActionButton;
        this.episodeDescriptionText = episodeDescriptionText;
        this.episodeTitleText = episodeTitleText;
        this.episodeDetailsLayout = episodeDetailsLayout;
        this.episodeThumbnail = episodeThumbnail;
        this.episodeHeaderLayout = episodeHeaderLayout;
        this.rootLayout = rootLayout;
        this.podcastThumbnail = podcastThumbnail;
        this.podcastEpisodeItem = podcastEpisodeItem;
        this.voteUpDown = voteUpDown;
        this.voteDivider = voteDivider;
        this.podcastLayout = podcastLayout;
        this.podcastTitleText = podcastTitleText;
    }

    /**
     * Returning false for every id tells the caller that no variable was accepted. The value
     * passed in is not stored anywhere.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
