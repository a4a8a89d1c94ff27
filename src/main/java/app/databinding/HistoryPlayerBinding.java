/*
 * Holds typed references to the views of the history player layout, including a nested
 * ActionBarBinding for the included player bar. inflate creates the layout and hands its root to
 * bind, which looks up every required child by resource id in a fixed order. bind then builds the
 * holder only when all of them are found. If any lookup fails, bind throws with the resource name
 * of the first id that could not be found.
 */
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

public final class HistoryPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SolvirelImageView annotationIcon;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final SolvirelImageView chapterDropdown;

  @NonNull
  public final Group chapterAndAnnotation;

  @NonNull
  public final ConstraintLayout annotationContainer;

  @NonNull
  public final TextView annotationCount;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ConstraintLayout chapterContainer;

  @NonNull
  public final ActionBarBinding includedPlayer;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final HistorySeekBar seekBar;

  @NonNull
  public final SolvirelImageView searchButton;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView remainingContent;

  /**
   * The field names do not match the resource ids they are looked up by in bind (for example
   * chapterDropdown comes from coverImage); this constructor's argument order is the only link
   * between them.
   */
  private HistoryPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SolvirelImageView annotationIcon, @NonNull Barrier barrierEnd, @NonNull Barrier barrierStart,
      @NonNull SolvirelImageView chapterDropdown, @NonNull Group chapterAndAnnotation,
      @NonNull ConstraintLayout annotationContainer, @NonNull TextView annotationCount,
      @NonNull View verticalDivider, @NonNull View topDivider, @NonNull ConstraintLayout chapterContainer,
      @NonNull ActionBarBinding includedPlayer, @NonNull View middleDivider,
      @NonNull HistorySeekBar seekBar, @NonNull SolvirelImageView searchButton,
      @NonNull TextView currentProgress, @NonNull TextView chapterTitle, @NonNull TextView remainingContent) {
    this.rootView = rootView;
    this.annotationIcon = annotationIcon;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.chapterDropdown = chapterDropdown;
    this.chapterAndAnnotation = chapterAndAnnotation;
    this.annotationContainer = annotationContainer;
    this.annotationCount = annotationCount;
    this.verticalDivider = verticalDivider;
    this.topDivider = topDivider;
    this.chapterContainer = chapterContainer;
    this.includedPlayer = includedPlayer;
    this.middleDivider = middleDivider;
    this.seekBar = seekBar;
    this.searchButton = searchButton;
    this.currentProgress = currentProgress;
    this.chapterTitle = chapterTitle;
    this.remainingContent = remainingContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and then added by hand, so inflate always
    // returns the layout's own root rather than the parent. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(LayoutIds.historyPlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryPlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup breaks out of the block it still holds the id
    // that failed, and the error message names that id.
    int id;
    missingId: {
      id = ResourceIds.contentLayout;
      // findChildViewById searches the views under rootView and returns null when no view carries
      // the id, which is what each null check tests.
      ConstraintLayout annotationContainer = ViewBindings.findChildViewById(rootView, id);
      if (annotationContainer == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = ResourceIds.coverImage;
      SolvirelImageView chapterDropdown = ViewBindings.findChildViewById(rootView, id);
      if (chapterDropdown == null) {
        break missingId;
      }

      id = ResourceIds.controlsGroup;
      Group chapterAndAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (chapterAndAnnotation == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout chapterContainer = ViewBindings.findChildViewById(rootView, id);
      if (chapterContainer == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      SolvirelImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView remainingContent = ViewBindings.findChildViewById(rootView, id);
      if (remainingContent == null) {
        break missingId;
      }

      id = ResourceIds.duration;
      TextView annotationCount = ViewBindings.findChildViewById(rootView, id);
      if (annotationCount == null) {
        break missingId;
      }

      id = ResourceIds.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = ResourceIds.dividerTop;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.timeText;
      TextView currentProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentProgress == null) {
        break missingId;
      }

      id = ResourceIds.avatar;
      SolvirelImageView annotationIcon = ViewBindings.findChildViewById(rootView, id);
      if (annotationIcon == null) {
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
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = ResourceIds.includedPlayer;
      // The included layout is found as a plain View and then wrapped by ActionBarBinding.bind,
      // which can throw for its own missing views before this method reaches its remaining lookup.
      View includedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (includedPlayer == null) {
        break missingId;
      }
      // The included view is bound immediately, so its own lookups run before middleDivider is checked.
      ActionBarBinding binding_includedPlayer = ActionBarBinding.bind(includedPlayer);

      id = ResourceIds.overlay;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a missing view
      // is reported before a wrong root type is.
      return new HistoryPlayerBinding((ConstraintLayout) rootView, annotationIcon, barrierEnd, barrierStart,
          chapterDropdown, chapterAndAnnotation, annotationContainer, annotationCount, verticalDivider, topDivider,
          chapterContainer, binding_includedPlayer, middleDivider, seekBar, searchButton, currentProgress, chapterTitle,
          remainingContent);
    }
    // Reached only by a break, so id is one of the required ids above and the lookup order decides
    // which missing view gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
