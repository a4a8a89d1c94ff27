/*
 * Base binding for a thumbnail with title and subtitle, driven by an
 * IssueListViewModel.IssueListItem that a subclass applies through the abstract setViewModel. The
 * static inflate overloads build the thumbnail_text layout without a parent, using the default
 * binding component unless one is given, and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.browse.IssueListViewModel;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

public abstract class ThumbnailTextBinding extends ViewDataBinding {

    @NonNull
    public final ThumbnailView thumbnail;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    // variables
    @Nullable
    protected IssueListViewModel.IssueListItem viewModel;

    /**
     * The stored order is thumbnail, then title, then subtitle; both texts are TextViews, so a
     * subclass must not swap them.
     */
    protected ThumbnailTextBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final ThumbnailView thumbnail
            , final TextView title
            , final TextView subtitle
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.thumbnail = thumbnail;
        this.titleView = title;
        this.subtitleView = subtitle;
    }


    @NonNull
    public static ThumbnailTextBinding inflate(LayoutInflater inflater) {
        // Convenience overload that supplies DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ThumbnailTextBinding inflate(LayoutInflater inflater,  Object bindingComponent) {
        // With no parent and no attaching, the caller must add the root to a container itself; the
        // cast relies on the layout producing a ThumbnailTextBinding.
        return (ThumbnailTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.thumbnail_text, null, false, bindingComponent);
    }

    public abstract void setViewModel(@Nullable IssueListViewModel.IssueListItem ViewModel);

}
