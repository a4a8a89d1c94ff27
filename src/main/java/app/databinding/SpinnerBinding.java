/*
 * Holds typed references to a layout whose root is a LinearLayout containing a Spinner. inflate
 * inflates the layout unattached, adds it to the parent only when asked, and hands the root to
 * bind. bind throws a NullPointerException naming the spinner's resource when that child is not
 * found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class SpinnerBinding implements ViewBinding {
  /**
   * Refers to the same object as mContainer, because bind passes the root view for both.
   */
  private final LinearLayout mRoot;

  public final LinearLayout mContainer;

  public final Spinner mSpinner;

  private SpinnerBinding(LinearLayout root, LinearLayout container, Spinner spinner) {
    this.mRoot = root;
    this.mContainer = container;
    this.mSpinner = spinner;
  }

  @Override
  public LinearLayout getRoot() {
    return mRoot;
  }

  /** The spinner, under the name most callers read. */
  public Spinner getSpinner() {
    return mSpinner;
  }

  public static SpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters during inflation. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.layoutSpinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpinnerBinding bind(View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException before the spinner
      // lookup runs.
      LinearLayout container = (LinearLayout) rootView;
      id = ResourceIds.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new SpinnerBinding((LinearLayout) rootView, container, spinner);
    }
    // Reached only when the spinner lookup breaks out of the block. id still holds
    // ResourceIds.spinner, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
