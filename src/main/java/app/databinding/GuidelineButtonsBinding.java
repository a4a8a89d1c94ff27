/*
 * View-binding holder for a ConstraintLayout screen with two guidelines, a divider, a title, a
 * subtitle and two buttons. inflate builds the layout and passes its root to bind. bind looks up
 * each required child by id and throws when one is absent, so a returned object has every view
 * field filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import component.Button;
import component.TextView;

public final class GuidelineButtonsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private GuidelineButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull Guideline endGuideline, @NonNull Button signUpButton,
      @NonNull Button loginButton, @NonNull Guideline startGuideline,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.endGuideline = endGuideline;
    this.signUpButton = signUpButton;
    this.loginButton = loginButton;
    this.startGuideline = startGuideline;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself when attachToParent is true, and that path
    // needs a non-null parent for addView. The parent is still passed so the root gets layout
    // params built for it.
    View root = inflater.inflate(ResTypeD.layoutGuidelineButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break out of the labelled block it still names the
    // view that was not found.
    missingId: {
      id = ResourceIds.divider;
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.endGuideline;
      Guideline endGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ResourceIds.startGuideline;
      Guideline startGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The view under primaryButton is stored as signUpButton, and the one under secondaryButton
      // below is stored as loginButton.
      id = ResourceIds.primaryButton;
      Button signUpButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      Button loginButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Any other type throws
      // ClassCastException here, after every child has been found.
      return new GuidelineButtonsBinding((ConstraintLayout) rootView, dividerView, endGuideline,
          signUpButton, loginButton, startGuideline, subtitleText, titleText);
    }
    // Runs only after a break; getResourceName turns the failing id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
