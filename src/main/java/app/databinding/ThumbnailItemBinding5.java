/*
 * Abstract data-binding base for the thumbnail item layout. It holds the icon, the title and
 * subtitle text views and the thumbnail, plus the FollowMagazinesItemViewModel that a concrete
 * subclass binds. Both inflate overloads reach ViewDataBinding.inflateInternal for the
 * thumbnailItem layout and cast the result to this type, and getViewModel returns the protected
 * mViewModel field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.browse.FollowMagazinesItemViewModel;
import app.resources.ResourceLayouts;
import component.SolvirelImageView;
import component.TextView;

public abstract class ThumbnailItemBinding5 extends ViewDataBinding {
    protected FollowMagazinesItemViewModel mViewModel;
    public final SolvirelImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public final ThumbnailView thumbnail;

    /**
     * Argument order differs from field order: the second argument becomes subtitle and the fourth
     * becomes title.
     */
    protected ThumbnailItemBinding5(Object obj, View view, int localFieldCount, SolvirelImageView solvirelImageView, TextView textView, ThumbnailView thumbnailView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.icon = solvirelImageView;
        this.subtitle = textView;
        this.thumbnail = thumbnailView;
        this.title = textView2;
    }

    public static ThumbnailItemBinding5 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The returned default component is discarded; the overload below receives null as its
        // binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    public static ThumbnailItemBinding5 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ThumbnailItemBinding5) ViewDataBinding.inflateInternal(layoutInflater, ResourceLayouts.thumbnailItem, viewGroup, attachToParent, obj);
    }

    public abstract void setViewModel(FollowMagazinesItemViewModel followMagazinesItemViewModel);

    public FollowMagazinesItemViewModel getViewModel() {
        return this.mViewModel;
    }
}
