/*
 * Declares the typed views and view model slot of a reader layout that uses data binding, and
 * inflates that layout. The data binding library picks the concrete subclass from the layout
 * resource, and that subclass supplies setViewModel. Callers get back this abstract type and set
 * an EndOfPreviewViewModel through it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;
import com.solvirel.presentation.document.ReaderToolbarView;

import component.Button;
import app.ui.model.EndOfPreviewViewModel;
import resources.ResourceLayouts;

public abstract class ReaderLayoutBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ContentStateViewWithDefaultBehavior contentStateView;

  public final View divider;

  public final RecyclerView recyclerView;

  public final ReaderToolbarView toolbarView;

  protected EndOfPreviewViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are views already found in the inflated layout.
   */
  protected ReaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ContentStateViewWithDefaultBehavior contentStateView, View divider,
      RecyclerView recyclerView, ReaderToolbarView toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentStateView = contentStateView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.toolbarView = toolbarView;
  }

  public static ReaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ReaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Passes attachToParent and the component through unchanged. The cast assumes the binding the
    // library creates for this layout extends this class.
    return (ReaderLayoutBinding) ViewDataBinding.inflateInternal(inflater, ResourceLayouts.readerLayout, parent, attachToParent, component);
  }

  public abstract void setViewModel(EndOfPreviewViewModel viewModel);
}
