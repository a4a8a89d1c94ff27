/*
 * Gives typed access to the views of the review editor layout. inflate creates the layout and
 * passes its root to bind. bind finds each required child by id in a fixed order and builds the
 * binding only when all nine are present. If a lookup fails, bind throws a NullPointerException
 * naming the resource of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.solvirel.app.ratings_reviews.TapToClearRatingBar;
import com.solvirel.app.ui.StyledEditText;
import com.solvirel.app.ui.TextInputLayout;
import com.solvirel.presentation.document.ReaderToolbarView;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.Button;
import component.TextView;

public final class ReviewEditorBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The inflated layout's root; bind casts the given view to ConstraintLayout, so the layout must
   * have one at its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Looked up under the optionsGroup id.
   */
  @NonNull
  public final Group footer;

  @NonNull
  public final TapToClearRatingBar ratingBar;

  @NonNull
  public final StyledEditText reviewInput;

  @NonNull
  public final TextInputLayout reviewInputLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ReaderToolbarView toolbar;

  private ReviewEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Group footer, @NonNull TapToClearRatingBar ratingBar,
      @NonNull TextView titleText, @NonNull Button submitButton,
      @NonNull StyledEditText reviewInput, @NonNull TextInputLayout reviewInputLayout,
      @NonNull ScrollView scrollView, @NonNull ReaderToolbarView toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.footer = footer;
    this.ratingBar = ratingBar;
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.reviewInput = reviewInput;
    this.reviewInputLayout = reviewInputLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so root is always the layout's own
    // view rather than the parent that LayoutInflater.inflate returns when attaching.
    View root = inflater.inflate(ResTypeD.reviewEditor, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewEditorBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Any missing view breaks out of this block and skips the constructor call. Example: if
    // divider and footer are found but the rating bar is not, id stays at ResourceIds.ratingBar
    // and the message names that resource.
    missingId: {
      id = ResourceIds.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.optionsGroup;
      Group footer = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      TapToClearRatingBar ratingBar = (TapToClearRatingBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.submitButton;
      Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.reviewInput;
      StyledEditText reviewInput = (StyledEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reviewInput == null) {
        break missingId;
      }

      id = ResourceIds.reviewInputLayout;
      TextInputLayout reviewInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reviewInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      ReaderToolbarView toolbar = (ReaderToolbarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ReviewEditorBinding((ConstraintLayout) rootView, divider, footer, ratingBar,
          titleText, submitButton, reviewInput, reviewInputLayout, scrollView, toolbar);
    }
    // getResourceName turns the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
