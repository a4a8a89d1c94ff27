/*
 * Base binding for a finished-state search result layout. It stores the title, thumbnail,
 * subtitle, metadata and FinishedStateView references passed by a subclass, plus a nullable
 * SearchArticleResult that a subclass applies through setViewModel. SearchResultArticleBinding
 * holds one of these as its included section and passes its own item into it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.search.module.SearchArticleResult;

import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

public abstract class FinishedStateBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final ThumbnailView thumbnail;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView metadataView;
    @NonNull
    public final FinishedStateView finishedStateView;

    // variables
    @Nullable
    protected SearchArticleResult viewModel;

    /**
     * The arguments are stored under renamed fields, such as title into titleView and
     * finishedState into finishedStateView; three of them are TextViews, so their order must match
     * the subclass call.
     */
    protected FinishedStateBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final TextView title
            , final ThumbnailView thumbnail
            , final TextView subtitle
            , final TextView metadata
            , final FinishedStateView finishedState
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.titleView = title;
        this.thumbnail = thumbnail;
        this.subtitleView = subtitle;
        this.metadataView = metadata;
        this.finishedStateView = finishedState;
    }

    /**
     * The outer search result binding calls this whenever its item bit or listener bit is set.
     */
    public abstract void setViewModel(@Nullable SearchArticleResult ViewModel);

}
