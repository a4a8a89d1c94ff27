/*
 * Binds a rounded card layout whose RoundedFrameLayout root contains a scroll view, cover image,
 * title and description texts, a container and two buttons. bind finds each child by id, throwing
 * a NullPointerException with the resource name of the first one missing, and inflate builds the
 * tree from its layout resource before binding it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.Button;
import component.RoundedFrameLayout;
import component.SolvirelImageView;
import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class RoundedCardBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout root;

  /**
   * Same object as the root; bind fills both from one cast of rootView.
   */
  @NonNull
  public final RoundedFrameLayout cardLayout;

  /**
   * Looked up under the cardAction id, while button below comes from cardButton.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button button;

  @NonNull
  public final SolvirelImageView coverImage;

  @NonNull
  public final TextView descriptionText;

  /**
   * Filled from the view with id cardDetails.
   */
  @NonNull
  public final LinearLayoutCompat ctaContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  private RoundedCardBinding(@NonNull RoundedFrameLayout root,
      @NonNull RoundedFrameLayout cardLayout, @NonNull Button actionButton, @NonNull Button button,
      @NonNull SolvirelImageView coverImage, @NonNull TextView descriptionText,
      @NonNull LinearLayoutCompat ctaContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleText) {
    this.root = root;
    this.cardLayout = cardLayout;
    this.actionButton = actionButton;
    this.button = button;
    this.coverImage = coverImage;
    this.descriptionText = descriptionText;
    this.ctaContainer = ctaContainer;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return root;
  }

  /**
   * Search order is button, title, cover, container, scroll view, description and action button;
   * the first id that is not found ends up in the error.
   */
  @NonNull
  public static RoundedCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.cardButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardCover;
      SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.cardDetails;
      LinearLayoutCompat ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      // Cast only after four children are found, so a root of the wrong type throws
      // ClassCastException at this point rather than at the start.
      RoundedFrameLayout cardLayout = (RoundedFrameLayout) rootView;

      id = ResourceIds.cardScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.cardDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.cardAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast a second time for the root field; it and cardLayout are the same view.
      return new RoundedCardBinding((RoundedFrameLayout) rootView, cardLayout, actionButton, button, coverImage, descriptionText, ctaContainer, scrollView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is declared @Nullable here; with attachToRoot false the inflater uses it only as the
    // source of layout parameters for the new root.
    View root = inflater.inflate(LayoutIds.roundedCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
