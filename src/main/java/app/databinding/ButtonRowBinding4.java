/*
 * Binds a row layout's image button, button, title and subtitle to typed fields. It can inflate
 * the layout or wrap a root that is already inflated. Both paths end in bind, which finds each
 * child by id and throws as soon as one is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import component.Button;
import component.ImageButton;
import component.TextView;
import app.resources.ResourceIds;
import resources.ResourceLayouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding4 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton buttonRowActionImageButton;

  public final component.Button buttonRowActionButton;

  public final component.TextView buttonRowTitle;

  public final component.TextView buttonRowSubtitle;

  private ButtonRowBinding4(ConstraintLayout rootView,
      ImageButton buttonRowActionImageButton, component.Button buttonRowActionButton,
      component.TextView buttonRowTitle, component.TextView buttonRowSubtitle) {
    this.rootView = rootView;
    this.buttonRowActionImageButton = buttonRowActionImageButton;
    this.buttonRowActionButton = buttonRowActionButton;
    this.buttonRowTitle = buttonRowTitle;
    this.buttonRowSubtitle = buttonRowSubtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ButtonRowBinding4 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. This keeps root as the layout's own
    // top view rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceLayouts.buttonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonRowBinding4 bind(View rootView) {
    // Holds the id being looked up, so the code after the labeled block can name the first view
    // that was not found.
    int id;
    missingId: {
      id = ResourceIds.buttonRowActionImageButton;
      ImageButton buttonRowActionImageButton = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowActionImageButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowActionButton;
      component.Button buttonRowActionButton = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowActionButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowTitle;
      component.TextView buttonRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowTitle == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowSubtitle;
      component.TextView buttonRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowSubtitle == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ButtonRowBinding4((ConstraintLayout) rootView, buttonRowActionImageButton,
          buttonRowActionButton, buttonRowTitle, buttonRowSubtitle);
    }
    // Runs only after a break. It turns the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
