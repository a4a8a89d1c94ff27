/*
 * Wraps an already inflated card layout whose root is a CardView and keeps its three text
 * children, found by id under that root. bind is the only way to build one, and it fails fast by
 * naming the first child that is absent.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import component.TextView;

public final class CardTextBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final CardView rootCard;

  /**
   * Card view.
   */
  public final CardView cardView;

  /**
   * Title text.
   */
  public final TextView titleText;

  /**
   * Subtitle text.
   */
  public final TextView subtitleText;

  /**
   * Value text.
   */
  public final TextView valueText;

  private CardTextBinding(CardView rootCard, CardView cardView, TextView titleText,
      TextView subtitleText, TextView valueText) {
    this.rootCard = rootCard;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  public CardView getRoot() {
    return rootCard;
  }

  public static CardTextBinding bind(View rootView) {
    // The first required view that is missing leaves the block with its id.
    CardView cardView = (CardView) rootView;
    int id;
    missingId: {
      id = ResourceIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.cardValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootCard and cardView receive the same object, so getRoot() and cardView refer to one
      // view.
      return new CardTextBinding((CardView) rootView, cardView, titleText, subtitleText, valueText);
    }
    // id still holds the value set just before the failed lookup; if only the subtitle is absent,
    // the message names the cardSubtitleText resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
