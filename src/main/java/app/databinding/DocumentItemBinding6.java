/*
 * Abstract data binding for a document list item: it exposes six views and the
 * FeaturedDocumentViewModel currently held, while a subclass implements setItem. Instances come
 * from the inflate overloads, which route through ViewDataBinding.inflateInternal with the
 * document item layout, so the data binding runtime supplies the concrete class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.browse.FeaturedDocumentViewModel;
import app.resources.ResTypeD;

import component.TextView;

public abstract class DocumentItemBinding6 extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    /**
     * Protected and only read in this class, so subclasses write it; getItem returns it as is, so
     * it may be null.
     */
    protected FeaturedDocumentViewModel item;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final RelativeLayout thumbnailContainer;
    @NonNull
    public final ThumbnailView thumbnail;
    @NonNull
    public final LinearLayout infoContainer;

    protected DocumentItemBinding6(Object bindingComponent, View root, int localFieldCount,
            TextView titleText, TextView subtitleText, TextView detailText,
            RelativeLayout thumbnailContainer, ThumbnailView thumbnail, LinearLayout infoContainer) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.thumbnailContainer = thumbnailContainer;
        this.thumbnail = thumbnail;
        this.infoContainer = infoContainer;
    }

    /**
     * Accepts null, per its annotation; storing and applying the item is left to subclasses.
     */
    public abstract void setItem(@Nullable FeaturedDocumentViewModel item);

    @Nullable
    public FeaturedDocumentViewModel getItem() {
        return item;
    }

    @NonNull
    public static DocumentItemBinding6 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        Object component = DataBindingUtil.getDefaultComponent();
        // Delegates with the default binding component.
        return inflate(inflater, parent, attachToParent, component);
    }

    /**
     * Variant that takes an explicit component; the three-argument overload passes
     * DataBindingUtil's default component. The generic call is unchecked, so the binding created
     * for this layout must extend this class or the caller's cast fails.
     */
    @NonNull
    public static DocumentItemBinding6 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<DocumentItemBinding6>inflateInternal(inflater, ResTypeD.resourceLayoutDocumentItem, parent, attachToParent, component);
    }

}
