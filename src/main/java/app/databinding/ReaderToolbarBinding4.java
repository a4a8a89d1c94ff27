/*
 * Wraps a reader layout whose ConstraintLayout root doubles as the container and holds a
 * RecyclerView and a ReaderToolbarView. inflate creates the view tree and defers to bind. bind
 * resolves both children or throws a NullPointerException carrying the resource name of the first
 * one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.presentation.document.ReaderToolbarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import app.resources.ResourceIds;

public final class ReaderToolbarBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ReaderToolbarView toolbar;

  private ReaderToolbarBinding4(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull ReaderToolbarView toolbar) {
    this.root = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReaderToolbarBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the layout root. Manual attaching requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.readerToolbarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderToolbarBinding4 bind(@NonNull View rootView) {
    // On a missing view, id holds the resource reported in the exception.
    int id;
    missingId: {
      // The container is the root cast to ConstraintLayout, not a looked-up child, so it needs no
      // id check and equals getRoot().
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is recorded before each search, so a break reports the right view; the recycler is
      // checked before the toolbar.
      id = ResourceIds.readerRecycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.readerToolbar;
      ReaderToolbarView toolbar = (ReaderToolbarView) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ReaderToolbarBinding4((ConstraintLayout) rootView, container, recyclerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
