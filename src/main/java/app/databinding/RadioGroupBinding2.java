/*
 * Holds the root ConstraintLayout, a DrawableRadioGroup and a label text of the radio group
 * layout. inflate creates the layout and passes its root to bind, which finds the two children by
 * id and throws with the resource name of the first one missing.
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

import com.solvirel.app.ui.DrawableRadioGroup;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import component.TextView;

public final class RadioGroupBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableRadioGroup radioGroup;

  @NonNull
  public final TextView label;

  private RadioGroupBinding2(@NonNull ConstraintLayout rootView,
      @NonNull DrawableRadioGroup radioGroup, @NonNull TextView label) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned root
    // as the layout itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.radioGroupLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding2 bind(@NonNull View rootView) {
    int id;
    // The radio group is checked before the label, so if both are missing, the radio group's id is
    // the one reported.
    missingId: {
      id = ResourceIds.radioGroup;
      DrawableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new RadioGroupBinding2((ConstraintLayout) rootView, radioGroup, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
