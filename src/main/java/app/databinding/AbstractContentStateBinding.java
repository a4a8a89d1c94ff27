/*
 * Abstract data-binding base for a screen with a content-state view, an action button, a list and
 * a container, plus the view model that a concrete subclass renders. The constructor hands the
 * binding component, root and observed-field count to ViewDataBinding and stores the four views.
 * Subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.presentation.modules.LibraryFollowingViewModel;
import component.Button;

public abstract class AbstractContentStateBinding extends ViewDataBinding {
  @NonNull
  public final ContentStateViewWithDefaultBehavior contentState;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout container;

  @Bindable
  protected LibraryFollowingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields a subclass registers;
   * ContentStateWithButtonBinding passes 1, for its loading LiveData.
   */
  protected AbstractContentStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentStateViewWithDefaultBehavior contentState, Button actionButton,
      RecyclerView recyclerView, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentState = contentState;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable LibraryFollowingViewModel viewModel);
}
