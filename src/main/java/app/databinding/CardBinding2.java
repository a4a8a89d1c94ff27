/*
 * Wraps a card layout whose CardView root holds an image, a content layout and a title text, and
 * exposes those three children as fields. Both inflate overloads build the view tree and then call
 * bind. bind can also be called directly on a tree the caller already holds; it resolves the three
 * children or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import component.SolvirelImageView;
import component.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import app.resources.ResourceIds;

public final class CardBinding2 implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final SolvirelImageView imageView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textView;

  private CardBinding2(@NonNull CardView rootView, @NonNull SolvirelImageView imageView,
      @NonNull ConstraintLayout layout, @NonNull TextView textView) {
    this.root = rootView;
    this.imageView = imageView;
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so bind receives the card root rather than the parent. A given
    // parent still supplies layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding2 bind(@NonNull View rootView) {
    // On a missing view, id holds the resource reported in the exception.
    int id;
    // id is set before each search, so a break leaves it naming the first missing view, checked in
    // the order image, content, title.
    missingId: {
      id = ResourceIds.cardImage;
      SolvirelImageView imageView = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.cardContent;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to CardView here, so a root of another type throws ClassCastException.
      return new CardBinding2((CardView) rootView, imageView, layout, textView);
    }
    // Turns the integer id into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
