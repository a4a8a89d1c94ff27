/*
 * Binds the action card layout under a ConstraintLayout root: bind looks up five texts and a
 * button, and inflate creates the layout and then calls bind. The root also serves as the
 * container field, so getRoot and container return the same view. A missing child aborts the bind
 * with a NullPointerException that names that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.Button;
import component.TextView;

public final class ActionCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final Button actionButton;

  public final TextView fifthText;

  private ActionCardBinding(ConstraintLayout rootView, ConstraintLayout container,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      Button actionButton, TextView fifthText) {
    this.rootView = rootView;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.actionButton = actionButton;
    this.fifthText = fifthText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActionCardBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // on the first missing view, which the code after the block turns into a resource name. With
    // both the second and fifth texts absent, only the second is reported.
    missingId: {
      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.actionCardFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.actionCardSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.actionCardThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.actionCardFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.actionCardButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.actionCardFifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      return new ActionCardBinding((ConstraintLayout) rootView, container, firstText, secondText,
          thirdText, fourthText, actionButton, fifthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. The view is added just below only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(ResTypeD.layoutActionCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
