/*
 * Holds the views of the reader content layout: a button, a content state view, a placeholder, a
 * RecyclerView and a ReaderToolbarView, under a ConstraintLayout root. inflate creates the layout
 * and passes its root to bind. bind looks up each child by id in a fixed order and builds the
 * holder only when all five are present. If one is missing, it throws with the resource name of
 * the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;
import com.solvirel.presentation.document.ReaderToolbarView;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import component.Button;

public final class ReaderContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ContentStateViewWithDefaultBehavior contentState;

  @NonNull
  public final View placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ReaderToolbarView toolbar;

  private ReaderContentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ContentStateViewWithDefaultBehavior contentState, @NonNull View placeholder,
      @NonNull RecyclerView recyclerView, @NonNull ReaderToolbarView toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.contentState = contentState;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so bind receives its own root; attaching is then
    // done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.readerContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderContentBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a break leaves the failing id in place for the
    // error message below.
    int id;
    missingId: {
      id = ResourceIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.contentState;
      ContentStateViewWithDefaultBehavior contentState = ViewBindings.findChildViewById(rootView, id);
      if (contentState == null) {
        break missingId;
      }

      id = ResourceIds.placeholder;
      // The placeholder is typed only as View, so any view class carrying this id satisfies the
      // lookup.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every child must be found before this point, and rootView must be a ConstraintLayout or
      // this cast throws.
      return new ReaderContentBinding((ConstraintLayout) rootView, button, contentState,
          placeholder, recyclerView, toolbar);
    }
    // Only the first missing id is reported, since the block is left at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
