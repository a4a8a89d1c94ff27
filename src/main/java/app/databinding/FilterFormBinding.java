/*
 * Gives typed access to a filter form's two spinners and nine radio buttons. It can inflate the
 * layout or wrap a root that is already inflated. bind looks up each view by id in a fixed order
 * and throws on the first one missing, naming its resource. The container field is simply the root
 * itself, so it needs no lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import resources.ResourceLayouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterFormBinding implements ViewBinding {
  /**
   * rootView and filterContainer refer to the same ConstraintLayout, because bind passes the root
   * for both.
   */
  private final ConstraintLayout rootView;

  public final Spinner editDetailsContentAccess;

  public final Spinner editDetailsContentType;

  public final ConstraintLayout filterContainer;

  public final AppCompatRadioButton radioOption1;

  public final AppCompatRadioButton radioOption2;

  public final AppCompatRadioButton radioOption3;

  public final AppCompatRadioButton radioOption4;

  public final AppCompatRadioButton radioOption5;

  public final AppCompatRadioButton radioOption6;

  public final AppCompatRadioButton radioOption7;

  public final AppCompatRadioButton radioOption8;

  public final AppCompatRadioButton radioOption9;

  private FilterFormBinding(ConstraintLayout rootView,
      Spinner editDetailsContentAccess, Spinner editDetailsContentType,
      ConstraintLayout filterContainer, AppCompatRadioButton radioOption1,
      AppCompatRadioButton radioOption2, AppCompatRadioButton radioOption3,
      AppCompatRadioButton radioOption4, AppCompatRadioButton radioOption5,
      AppCompatRadioButton radioOption6, AppCompatRadioButton radioOption7,
      AppCompatRadioButton radioOption8, AppCompatRadioButton radioOption9) {
    this.rootView = rootView;
    this.editDetailsContentAccess = editDetailsContentAccess;
    this.editDetailsContentType = editDetailsContentType;
    this.filterContainer = filterContainer;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.radioOption3 = radioOption3;
    this.radioOption4 = radioOption4;
    this.radioOption5 = radioOption5;
    this.radioOption6 = radioOption6;
    this.radioOption7 = radioOption7;
    this.radioOption8 = radioOption8;
    this.radioOption9 = radioOption9;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FilterFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the form's own root, which bind needs.
    // Attaching is done by hand afterwards, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(ResourceLayouts.filterForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterFormBinding bind(View rootView) {
    // Holds the id of the current lookup. After a break, it still names the view that was not
    // found.
    int id;
    missingId: {
      id = ResourceIds.editDetailsContentAccess;
      Spinner editDetailsContentAccess = ViewBindings.findChildViewById(rootView, id);
      if (editDetailsContentAccess == null) {
        break missingId;
      }

      id = ResourceIds.editDetailsContentType;
      Spinner editDetailsContentType = ViewBindings.findChildViewById(rootView, id);
      if (editDetailsContentType == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup can fail here. The cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      ConstraintLayout filterContainer = (ConstraintLayout) rootView;

      // The radio buttons are looked up one after another. If radioOption4 is absent, bind stops
      // there and the message names radioOption4's resource, even if later ones are also missing.
      id = ResourceIds.radioOption1;
      AppCompatRadioButton radioOption1 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption1 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption2;
      AppCompatRadioButton radioOption2 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption2 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption3;
      AppCompatRadioButton radioOption3 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption3 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption4;
      AppCompatRadioButton radioOption4 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption4 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption5;
      AppCompatRadioButton radioOption5 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption5 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption6;
      AppCompatRadioButton radioOption6 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption6 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption7;
      AppCompatRadioButton radioOption7 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption7 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption8;
      AppCompatRadioButton radioOption8 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption8 == null) {
        break missingId;
      }

      id = ResourceIds.radioOption9;
      AppCompatRadioButton radioOption9 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption9 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed both as rootView and as
      // filterContainer.
      return new FilterFormBinding((ConstraintLayout) rootView, editDetailsContentAccess,
          editDetailsContentType, filterContainer, radioOption1, radioOption2, radioOption3,
          radioOption4, radioOption5, radioOption6, radioOption7, radioOption8, radioOption9);
    }
    // Runs only after a break. The resource name of the missing id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
