/*
 * Wraps the inflated audio-player controls layout and holds typed references to its close,
 * play/pause, skip-forward and skip-back buttons and its seek bar. Callers can use either inflate
 * overload, both of which end in bind, or call bind on a root that is already inflated. bind looks
 * up every child once and throws if any is absent, so the public fields are never null once a
 * binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import com.solvirel.presentation.audio.AudioPlayerSeekBar;

public final class AudioPlayerControlsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView closeButton;

    public final ImageView btnPlayPause;

    public final ImageView btnSkipForward;

    public final AudioPlayerSeekBar seekBar;

    public final ImageView skipBackButton;

    private AudioPlayerControlsBinding(ConstraintLayout rootView, ImageView closeButton, ImageView btnPlayPause,
            ImageView btnSkipForward, AudioPlayerSeekBar seekBar, ImageView skipBackButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.btnPlayPause = btnPlayPause;
        this.btnSkipForward = btnSkipForward;
        this.seekBar = seekBar;
        this.skipBackButton = skipBackButton;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static AudioPlayerControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AudioPlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true the view is added
        // afterwards through addView, so parent must then be non-null or addView throws.
        final View view = inflater.inflate(ResourceLayouts.audio_player_controls, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AudioPlayerControlsBinding bind(View rootView) {
        // id is reassigned before each lookup. If the nesting falls through, it still holds the id
        // of the first child that was not found, and the exception below names that view.
        int id = ResourceIds.close_button;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = ResourceIds.btn_play_pause;
            ImageView btnPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause != null) {
                id = ResourceIds.btn_skip_forward;
                ImageView btnSkipForward = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (btnSkipForward != null) {
                    id = ResourceIds.seek_bar;
                    AudioPlayerSeekBar seekBar = (AudioPlayerSeekBar) ViewBindings.findChildViewById(rootView, id);
                    if (seekBar != null) {
                        id = ResourceIds.skip_back_button;
                        ImageView skipBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (skipBackButton != null) {
                            // The root is cast to ConstraintLayout, so a layout with a different
                            // root type fails here with ClassCastException.
                            return new AudioPlayerControlsBinding((ConstraintLayout) rootView, closeButton, btnPlayPause, btnSkipForward, seekBar, skipBackButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
