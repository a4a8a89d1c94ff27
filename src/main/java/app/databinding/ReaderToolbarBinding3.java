/*
 * Binds a reader toolbar layout with two buttons in a LinearLayout and a ReaderToolbarView inside
 * a ConstraintLayout root. bind looks up the buttons, their container and the toolbar by id and
 * stops with a NullPointerException naming the first one it cannot find; inflate creates the view
 * tree and then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.presentation.document.ReaderToolbarView;

import component.Button;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ReaderToolbarBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Same object as the root; both come from casting rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ReaderToolbarView toolbar;

  private ReaderToolbarBinding3(@NonNull ConstraintLayout root,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout container,
      @NonNull ReaderToolbarView toolbar) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.linearLayout = linearLayout;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups go primary button, secondary button, button container, toolbar, and each updates id
   * before searching so the error names the view that failed.
   */
  @NonNull
  public static ReaderToolbarBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonContainer;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type only throws ClassCastException
      // once the first three children have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.readerToolbar;
      ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object as container.
      return new ReaderToolbarBinding3((ConstraintLayout) rootView, primaryButton, secondaryButton, linearLayout, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReaderToolbarBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; addView joins it to parent only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.readerToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
