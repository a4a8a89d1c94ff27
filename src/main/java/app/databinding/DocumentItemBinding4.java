/*
 * Declares the data-binding base for a document list item: five public views set once by the
 * constructor, and a view-model field that the concrete subclass assigns in setViewModel. No
 * inflate or bind entry points are declared here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.inject.profile.ArticleListViewModel;

import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

public abstract class DocumentItemBinding4 extends ViewDataBinding {
    public final TextView durationText;

    public final FinishedStateView finishedState;

    public final TextView subtitleText;

    public final ThumbnailView thumbnail;

    public final TextView titleText;

    protected ArticleListViewModel viewModel;

    /**
     * localFieldCount is passed straight to the base class. The view arguments arrive in a
     * different order from the field declarations, so callers must follow this parameter order.
     */
    protected DocumentItemBinding4(Object bindingComponent, View root, int localFieldCount, TextView titleText, ThumbnailView thumbnail, TextView subtitleText, TextView durationText, FinishedStateView finishedState) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.finishedState = finishedState;
    }

    public abstract void setViewModel(ArticleListViewModel articleListViewModel);
}
