/*
 * Binds the reader screen layout: inflate builds it from its layout resource and bind resolves a
 * panel, a RecyclerView and a ReaderToolbarView inside the ConstraintLayout root. The panel
 * becomes a nested MultiItemBinding built from the found view. Any required child that is missing
 * stops binding with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.presentation.document.ReaderToolbarView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same view as the root; bind passes the one cast value for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding made from the panel view by MultiItemBinding.bind.
   */
  @NonNull
  public final MultiItemBinding panel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ReaderToolbarView toolbar;

  private ReaderBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
      @NonNull MultiItemBinding panel, @NonNull RecyclerView recyclerView,
      @NonNull ReaderToolbarView toolbar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
      // missing children are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = ResourceIds.readerPanel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // Only reached after the panel null check, so MultiItemBinding.bind is given a found view.
      MultiItemBinding binding_panel = MultiItemBinding.bind(panel);

      // Lookup order is panel, list, toolbar; the first one missing is the one reported.
      id = ResourceIds.readerList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.readerToolbar;
      ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ReaderBinding(root, root, binding_panel, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
