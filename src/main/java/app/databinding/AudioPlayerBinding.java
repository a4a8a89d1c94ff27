/*
 * Gives typed access to every view of the audio player layout, so callers can skip their own id
 * lookups. A caller passes an already inflated root to bind. bind finds each child by id, wraps
 * the player controls subtree in its own ImageCellBinding, and builds one instance, whose getRoot
 * hands back that same root. Every lookup must succeed before the constructor runs, so no partly
 * bound instance is ever returned. All fields are final and set once, so they keep pointing at the
 * views found when bind ran.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.AudioSkipButton;
import com.solvirel.app.ui.HistorySeekBar;

import app.resources.ResourceIds;
import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;

/**
 * Every public field is non-null once bind returns, and none of them is ever reassigned
 * afterwards.
 */
public final class AudioPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleView;

    /**
     * Unlike the other fields this holds a nested binding rather than a view, and its own fields
     * reach the views inside the controls subtree.
     */
    @NonNull
    public final ImageCellBinding playerControls;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ImageButton previousButton;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final HistorySeekBar seekBar;

    @NonNull
    public final AudioSkipButton skipBackButton;

    @NonNull
    public final AudioSkipButton skipForwardButton;

    @NonNull
    public final SolvirelImageView artwork;

    @NonNull
    public final TextView durationView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView elapsedView;

    @NonNull
    public final TextView speedView;

    @NonNull
    public final TextView chapterView;

    /**
     * Private, so the only way to get an instance is through bind, after all lookups have
     * succeeded.
     */
    private AudioPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleView,
            @NonNull ImageCellBinding playerControls, @NonNull TextView subtitleView,
            @NonNull ImageButton previousButton, @NonNull ImageButton playButton,
            @NonNull ImageButton nextButton, @NonNull HistorySeekBar seekBar,
            @NonNull AudioSkipButton skipBackButton, @NonNull AudioSkipButton skipForwardButton,
            @NonNull SolvirelImageView artwork, @NonNull TextView durationView,
            @NonNull View dividerView, @NonNull ConstraintLayout footerLayout,
            @NonNull TextView elapsedView, @NonNull TextView speedView,
            @NonNull TextView chapterView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.playerControls = playerControls;
        this.subtitleView = subtitleView;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.seekBar = seekBar;
        this.skipBackButton = skipBackButton;
        this.skipForwardButton = skipForwardButton;
        this.artwork = artwork;
        this.durationView = durationView;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.elapsedView = elapsedView;
        this.speedView = speedView;
        this.chapterView = chapterView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be this layout's top ConstraintLayout. The cast in the final return throws
     * ClassCastException otherwise, but only after all seventeen child lookups have succeeded.
     */
    @NonNull
    public static AudioPlayerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one leaves the block with its id.
        int id;
        // The block's last statement returns, so the code after the block runs only after a break,
        // with id still set to the lookup that failed.
        missingId: {
            // Lookups run in this fixed order, and only the first missing view is reported.
            // Example: with both the subtitle and the artwork absent, the message names the
            // subtitle id.
            id = ResourceIds.audioPlayerContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerControls;
            View playerControls = ViewBindings.findChildViewById(rootView, id);
            if (playerControls == null) {
                break missingId;
            }
            // The controls subtree is bound here, before the later lookups run, so an exception
            // from ImageCellBinding.bind stops bind before the remaining ids are checked.
            ImageCellBinding binding_playerControls = ImageCellBinding.bind(playerControls);

            id = ResourceIds.audioPlayerSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerPrevious;
            ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerPlay;
            ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerNext;
            ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerSeekBar;
            HistorySeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerSkipBack;
            AudioSkipButton skipBackButton = ViewBindings.findChildViewById(rootView, id);
            if (skipBackButton == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerSkipForward;
            AudioSkipButton skipForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (skipForwardButton == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerArtwork;
            SolvirelImageView artwork = ViewBindings.findChildViewById(rootView, id);
            if (artwork == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerDuration;
            TextView durationView = ViewBindings.findChildViewById(rootView, id);
            if (durationView == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerDivider;
            // Typed as plain View, so any view class with this id is accepted.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerFooter;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerElapsed;
            TextView elapsedView = ViewBindings.findChildViewById(rootView, id);
            if (elapsedView == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerSpeed;
            TextView speedView = ViewBindings.findChildViewById(rootView, id);
            if (speedView == null) {
                break missingId;
            }

            id = ResourceIds.audioPlayerChapter;
            TextView chapterView = ViewBindings.findChildViewById(rootView, id);
            if (chapterView == null) {
                break missingId;
            }

            // Every local is non-null at this point, which matches the @NonNull parameters of the
            // constructor.
            return new AudioPlayerBinding((ConstraintLayout) rootView, contentLayout, titleView,
                    binding_playerControls, subtitleView, previousButton, playButton, nextButton,
                    seekBar, skipBackButton, skipForwardButton, artwork, durationView, dividerView,
                    footerLayout, elapsedView, speedView, chapterView);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view instead of printing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view throws instead of returning null, so callers never need to null-check the
        // returned binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
