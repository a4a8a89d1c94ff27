/*
 * Declares the fourteen view references of a document list row, plus the BulkEditListModule
 * variable that a concrete subclass binds. The protected constructor sets these fields once from
 * views that the subclass has already located. Callers obtain an instance through the static
 * inflate methods, which inflate the documentRow layout and return its binding, and then pass a
 * view model through setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

public abstract class DocumentRowBinding2 extends ViewDataBinding {
  @NonNull
  public final android.view.View badgeView;
  @NonNull
  public final component.Button actionButton;
  @NonNull
  public final component.SolvirelImageView coverImage;
  @NonNull
  public final component.TextView authorView;
  @NonNull
  public final com.solvirel.presentation.thumbnail.ThumbnailView thumbnail;
  @NonNull
  public final androidx.constraintlayout.widget.Barrier endBarrier;
  @NonNull
  public final android.view.View dividerView;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;
  @NonNull
  public final androidx.constraintlayout.widget.Barrier startBarrier;
  @NonNull
  public final component.TextView metaView;
  @NonNull
  public final com.solvirel.app.ui.ListItemSelectionOverlay selectionOverlay;
  @NonNull
  public final com.solvirel.presentation.modules.document_list_item.DocumentHeader documentHeader;
  @NonNull
  public final component.TextView titleView;
  @NonNull
  public final component.TextView subtitleView;
    /**
     * This field stays null until a subclass assigns it, and getViewModel returns it as is.
     */
    protected app.presentation.modules.BulkEditListModule viewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it. The view arguments are ordered differently from the field declarations, so callers
     * must follow this parameter list, not the field order.
     */
    protected DocumentRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View dividerView
        , component.TextView titleView
        , component.Button actionButton
        , component.TextView subtitleView
        , component.SolvirelImageView coverImage
        , com.solvirel.presentation.modules.document_list_item.DocumentHeader documentHeader
        , androidx.constraintlayout.widget.Guideline guideline
        , com.solvirel.app.ui.ListItemSelectionOverlay selectionOverlay
        , android.view.View badgeView
        , com.solvirel.presentation.thumbnail.ThumbnailView thumbnail
        , androidx.constraintlayout.widget.Barrier startBarrier
        , androidx.constraintlayout.widget.Barrier endBarrier
        , component.TextView authorView
        , component.TextView metaView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.coverImage = coverImage;
        this.documentHeader = documentHeader;
        this.guideline = guideline;
        this.selectionOverlay = selectionOverlay;
        this.badgeView = badgeView;
        this.thumbnail = thumbnail;
        this.startBarrier = startBarrier;
        this.endBarrier = endBarrier;
        this.authorView = authorView;
        this.metaView = metaView;
    }

    public abstract void setViewModel(@Nullable app.presentation.modules.BulkEditListModule viewModel);

    @Nullable
    public app.presentation.modules.BulkEditListModule getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DocumentRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static DocumentRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates LayoutIds.documentRow under root, attaching it only if
        // attachToRoot is true, and returns the binding typed as this class.
        return ViewDataBinding.<DocumentRowBinding2>inflateInternal(inflater, LayoutIds.documentRow, root, attachToRoot, bindingComponent);
    }
}
