package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.HistorySeekBar;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import component.SolvirelImageView;
import component.TextView;

/**
 * Binds the history player layout: seventeen child views plus a nested binding for the included
 * player layout.
 */
public final class HistoryPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SolvirelImageView avatar;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final SolvirelImageView coverImage;

  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Holds a binding over the included layout, not the view itself; its root is the view found
   * under the includedPlayer ID.
   */
  @NonNull
  public final ActionBarBinding includedPlayer;

  @NonNull
  public final View overlay;

  @NonNull
  public final HistorySeekBar seekBar;

  @NonNull
  public final SolvirelImageView thumbnail;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitle;

  private HistoryPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SolvirelImageView avatar, @NonNull Barrier barrierEnd, @NonNull Barrier barrierStart,
      @NonNull SolvirelImageView coverImage, @NonNull Group controlsGroup,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView duration,
      @NonNull View dividerBottom, @NonNull View dividerTop, @NonNull ConstraintLayout footerLayout,
      @NonNull ActionBarBinding includedPlayer, @NonNull View overlay,
      @NonNull HistorySeekBar seekBar, @NonNull SolvirelImageView thumbnail,
      @NonNull TextView timeText, @NonNull TextView titleText, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.coverImage = coverImage;
    this.controlsGroup = controlsGroup;
    this.contentLayout = contentLayout;
    this.duration = duration;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.footerLayout = footerLayout;
    this.includedPlayer = includedPlayer;
    this.overlay = overlay;
    this.seekBar = seekBar;
    this.thumbnail = thumbnail;
    this.timeText = timeText;
    this.titleText = titleText;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root rather than parent, which is the view bind
    // must search.
    View root = inflater.inflate(LayoutIds.historyPlayer, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order differs from field order; only the first missing view in this order is
    // reported, even if others are absent too.
    missingId: {
      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.coverImage;
      SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.controlsGroup;
      Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      SolvirelImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = ResourceIds.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ResourceIds.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.avatar;
      SolvirelImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.barrierEnd;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = ResourceIds.seekBar;
      HistorySeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ResourceIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.includedPlayer;
      View includedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (includedPlayer == null) {
        break missingId;
      }
      // The included view is bound immediately, so its own lookups run before overlay is checked.
      ActionBarBinding binding_includedPlayer = ActionBarBinding.bind(includedPlayer);

      id = ResourceIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Arguments are matched by position; swapping same-typed views, such as the two Barriers or
      // the TextViews, still compiles but binds the wrong view.
      return new HistoryPlayerBinding((ConstraintLayout) rootView, avatar, barrierEnd, barrierStart,
          coverImage, controlsGroup, contentLayout, duration, dividerBottom, dividerTop,
          footerLayout, binding_includedPlayer, overlay, seekBar, thumbnail, timeText, titleText,
          subtitle);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
