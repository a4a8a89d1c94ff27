/*
 * View binding for the download-icon layout, whose views are inflated directly into a parent the
 * caller supplies. bind then looks up the icon and its label by id and throws with the missing
 * resource name if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirel.app.ui.DownloadIcon_Old;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.TextView;

public final class DownloadIconBinding implements androidx.viewbinding.ViewBinding {
  private final View rootView;

  public final DownloadIcon_Old downloadIcon;

  public final TextView label;

  private DownloadIconBinding(View rootView, DownloadIcon_Old downloadIcon,
      TextView label) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DownloadIconBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Required because the layout is added straight into parent, and parent itself becomes the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind below searches parent for the
    // children.
    inflater.inflate(ResTypeD.layoutDownloadIcon, parent);
    return bind(parent);
  }

  public static DownloadIconBinding bind(View rootView) {
    int id;
    // If the icon is missing, the label is never looked up; the message names whichever id failed
    // first.
    missingId: {
      id = ResourceIds.downloadIcon;
      DownloadIcon_Old downloadIcon = (DownloadIcon_Old) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = ResourceIds.downloadLabel;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new DownloadIconBinding(rootView, downloadIcon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
