/*
 * Wraps a ConstraintLayout root, also exposed as the container, that holds two text views found by
 * the label and title ids. inflate creates the layout and calls bind. bind resolves both texts or
 * throws a NullPointerException with the missing view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import component.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import app.resources.ResourceIds;

public final class TwoTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private TwoTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.root = rootView;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root. When attachToParent is true, the parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.twoTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding2 bind(@NonNull View rootView) {
    // On a missing view, id holds the resource reported in the exception.
    int id;
    missingId: {
      // The container is the root itself, cast to ConstraintLayout, so it needs no lookup and
      // equals getRoot().
      ConstraintLayout container = (ConstraintLayout) rootView;

      // firstText comes from the label id and secondText from the title id. id is set before each
      // search, so a break reports whichever one is missing first.
      id = ResourceIds.label;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TwoTextBinding2((ConstraintLayout) rootView, container, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
