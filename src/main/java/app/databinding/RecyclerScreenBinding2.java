/*
 * Binds a screen layout whose ConstraintLayout root holds an action button, a content state view,
 * a divider and a RecyclerView. inflate builds the layout detached, adds it to parent when asked,
 * and binds the new root. bind requires all four children and reports the first absent one by
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import component.Button;

public final class RecyclerScreenBinding2 implements ViewBinding {
  /**
   * The root view.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Action button.
   */
  public final Button actionButton;

  /**
   * State view.
   */
  public final ContentStateViewWithDefaultBehavior stateView;

  /**
   * Divider.
   */
  public final View divider;

  /**
   * Recycler view.
   */
  public final RecyclerView recyclerView;

  private RecyclerScreenBinding2(ConstraintLayout rootLayout, Button actionButton,
      ContentStateViewWithDefaultBehavior stateView, View divider, RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.stateView = stateView;
    this.divider = divider;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; with false,
   * parent only supplies layout parameters to the inflater and may be null.
   */
  public static RecyclerScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutRecyclerScreen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerScreenBinding2 bind(View rootView) {
    // The first required view that is missing leaves the block with its id.
    int id;
    // Checked in the order action button, state view, divider, recycler view; if both the divider
    // and the recycler view are missing, only the divider id is reported.
    missingId: {
      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.stateView;
      ContentStateViewWithDefaultBehavior stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // Declared as a plain View, so any view class under ResourceIds.divider is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child was found, so a
      // different root type throws ClassCastException at this point.
      return new RecyclerScreenBinding2((ConstraintLayout) rootView, actionButton, stateView,
          divider, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
