/*
 * Binds the toolbar app-bar layout under a ConstraintLayout root: bind finds the toolbar, the app
 * bar and a status-bar background view, and inflate creates the layout before binding it. A
 * missing child ends bind with a NullPointerException naming its resource, and getRoot returns the
 * cast root.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

public final class ToolbarAppBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialToolbar toolbar;

  public final AppBarLayout appBar;

  public final View statusBarBackground;

  private ToolbarAppBarBinding(ConstraintLayout rootView, MaterialToolbar toolbar,
      AppBarLayout appBar, View statusBarBackground) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ToolbarAppBarBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the first missing view in the
    // order toolbar, app bar, status-bar background.
    missingId: {
      id = ResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.statusBarBackground;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ToolbarAppBarBinding((ConstraintLayout) rootView, toolbar, appBar,
          statusBarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ToolbarAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent's layout parameters apply, then added only
    // on request, which needs a non-null parent.
    View root = inflater.inflate(ResTypeD.layoutToolbarAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
