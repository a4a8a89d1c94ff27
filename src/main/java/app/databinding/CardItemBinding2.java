/*
 * Binds the card item layout under a CoordinatorLayout root: bind finds the card and its title,
 * subtitle and content layout and keeps them, and inflate creates the layout before calling bind.
 * A missing child ends bind with a NullPointerException that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.TextView;

public final class CardItemBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final CardView card;

  public final TextView titleView;

  public final TextView subtitleView;

  public final LinearLayout contentLayout;

  private CardItemBinding2(CoordinatorLayout rootView, CardView card, TextView titleView,
      TextView subtitleView, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.card = card;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding2 bind(View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id. The error therefore
    // names the earliest missing child in the order card, title, subtitle, content.
    missingId: {
      id = ResourceIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.cardContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // CoordinatorLayout, with every child present, fails here with ClassCastException.
      return new CardItemBinding2((CoordinatorLayout) rootView, card, titleView, subtitleView,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent's layout parameters apply, then added only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(ResTypeD.layoutCardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
