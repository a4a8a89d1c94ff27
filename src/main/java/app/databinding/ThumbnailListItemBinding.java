/*
 * Abstract data binding for a thumbnail list item, exposing its title and subtitle labels, a badge
 * image, four ThumbnailViews, background and selection views, a selection overlay and a
 * ConstraintLayout. A concrete subclass stores the bound FollowingRecentsModule in mData through
 * setData, and getData reads it back. inflate passes the library's default component to
 * inflateWithComponent, which inflates the layout and casts the binding it creates.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.presentation.modules.FollowingRecentsModule;
import app.resources.LayoutRes;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

public abstract class ThumbnailListItemBinding extends ViewDataBinding {
    @NonNull
    public final SolvirelImageView badgeImage;
    /**
     * Null until setData runs, or after it is given null; getData returns it as is.
     */
    @Bindable
    protected FollowingRecentsModule mData;
    @NonNull
    public final TextView subtitleLabel;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final View selectionView;
    @NonNull
    public final ThumbnailView secondaryThumbnail;
    @NonNull
    public final ThumbnailView thumbnail;
    @NonNull
    public final ThumbnailView coverThumbnail;
    @NonNull
    public final ThumbnailView previewThumbnail;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ListItemSelectionOverlay selectionOverlay;

    public abstract void setData(@Nullable FollowingRecentsModule followingRecentsModule);

    @Nullable
    public FollowingRecentsModule getData() {
        return this.mData;
    }

    @NonNull
    public static ThumbnailListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was last set through DataBindingUtil and may be null;
        // it is handed on to inflateInternal.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ThumbnailListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ThumbnailListItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.layoutThumbnailListItem, root, attachToRoot, bindingComponent);
    }

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; each
     * view argument is stored as given, with no null checks.
     */
    protected ThumbnailListItemBinding(Object bindingComponent, View root, int localFieldCount, View backgroundView2, ThumbnailView thumbnail2, View selectionView2, ThumbnailView secondaryThumbnail2, TextView titleLabel2, TextView subtitleLabel2, ConstraintLayout rootLayout2, ListItemSelectionOverlay selectionOverlay2, SolvirelImageView badgeImage2, ThumbnailView previewThumbnail2, ThumbnailView coverThumbnail2) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView2;
        this.thumbnail = thumbnail2;
        this.selectionView = selectionView2;
        this.secondaryThumbnail = secondaryThumbnail2;
        this.titleLabel = titleLabel2;
        this.subtitleLabel = subtitleLabel2;
        this.rootLayout = rootLayout2;
        this.selectionOverlay = selectionOverlay2;
        this.badgeImage = badgeImage2;
        this.previewThumbnail = previewThumbnail2;
        this.coverThumbnail = coverThumbnail2;
    }
}
