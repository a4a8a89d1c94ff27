/*
 * Abstract binding for the user card layout. It exposes the card's root, thumbnail and two text
 * views, and keeps a nullable search-result profile view model. A subclass implements
 * setViewModel, which is how viewModel gets set, and getViewModel returns it as stored. Both
 * inflate overloads end in ViewDataBinding.inflateInternal for the userCard layout, and the
 * three-argument overload passes a null binding component.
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

import com.solvirel.presentation.thumbnail.UserThumbnailView;

import app.resources.ResTypeD;
import app.search.module.SearchResultProfileViewModel;
import component.TextView;

public abstract class UserCardBinding extends androidx.databinding.n_2 {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final UserThumbnailView userThumbnail;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @Bindable
    protected SearchResultProfileViewModel viewModel;

    /**
     * _root is the inflated root handed to the base class, while root is the card's
     * ConstraintLayout field; localFieldCount is supplied by the subclass.
     */
    protected UserCardBinding(Object bindingComponent, View _root, int localFieldCount
                , ConstraintLayout root
                , UserThumbnailView userThumbnail
                , TextView nameText
                , TextView detailText
            ) {
        super(bindingComponent, _root, localFieldCount);
        this.root = root;
        this.userThumbnail = userThumbnail;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    public abstract void setViewModel(@Nullable SearchResultProfileViewModel viewModel);

    @Nullable
    public SearchResultProfileViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static UserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static UserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (UserCardBinding) ViewDataBinding.inflateInternal(inflater, ResTypeD.userCard, root, attachToRoot, bindingComponent);
    }
}
