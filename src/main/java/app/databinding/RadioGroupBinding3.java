/*
 * Binds a layout with a ConstraintLayout root that holds a drawable radio group and its title
 * text. inflate creates the layout detached, adds it to parent if asked, then binds the new root.
 * bind requires both children and throws naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.app.ui.DrawableRadioGroup;

import component.TextView;

public final class RadioGroupBinding3 implements ViewBinding {
  /**
   * The root view.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Radio group.
   */
  public final DrawableRadioGroup radioGroup;

  /**
   * Title.
   */
  public final TextView titleText;

  private RadioGroupBinding3(ConstraintLayout rootLayout, DrawableRadioGroup radioGroup,
      TextView titleText) {
    this.rootLayout = rootLayout;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static RadioGroupBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand means the new view, not parent, is
    // returned and bound; parent may be null only when attachToParent is false, otherwise the
    // addView call throws.
    View root = inflater.inflate(LayoutIds.layoutRadioGroup3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioGroupBinding3 bind(View rootView) {
    // The first required view that is missing leaves the block with its id.
    int id;
    missingId: {
      id = ResourceIds.radioGroup;
      DrawableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.radioGroupTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of another type fails with ClassCastException
      // only once both children have been found.
      return new RadioGroupBinding3((ConstraintLayout) rootView, radioGroup, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
