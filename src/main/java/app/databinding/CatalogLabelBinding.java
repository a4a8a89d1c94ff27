/*
 * Wraps an inflated catalog-label layout and keeps direct references to its label view and to the
 * nested binding of its included layout. Callers either inflate the layout through inflate, which
 * then binds it, or pass an existing view to bind. Both routes end in bind, which throws a
 * NullPointerException naming the first required child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

public final class CatalogLabelBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final CatalogLabel catalogLabel;

  public final ImageTitleBinding includedLayout;

  private CatalogLabelBinding(ConstraintLayout root, CatalogLabel catalogLabel,
      ImageTitleBinding includedLayout) {
    this.root = root;
    this.catalogLabel = catalogLabel;
    this.includedLayout = includedLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CatalogLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the new layout root rather than parent, and bind
    // needs that root; the root is attached afterwards. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(ResTypeD.catalogLabelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogLabelBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed and
    // the message below names that view.
    missingId: {
      id = ResourceIds.catalogLabel;
      CatalogLabel catalogLabel = (CatalogLabel) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (catalogLabel == null) {
        break missingId;
      }

      id = ResourceIds.includedLayout;
      View includedLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included view is bound by its own binding, which applies the same missing-view checks
      // to its own children.
      ImageTitleBinding binding_includedLayout = ImageTitleBinding.bind(includedLayout);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CatalogLabelBinding((ConstraintLayout) rootView, catalogLabel,
          binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
