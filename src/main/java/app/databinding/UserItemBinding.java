/*
 * Exposes the views of a user search row as non-null fields. It also holds an optional
 * SearchResultProfileViewModel that subclasses set through setViewModel and getViewModel reads
 * back. The inflate methods build the user item layout through ViewDataBinding.inflateInternal,
 * the shorter one passing a null binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.thumbnail.UserThumbnailView;

import component.SolvirelImageView;
import component.TextView;

import app.resources.LayoutIds;
import app.search.module.SearchResultProfileViewModel;

public abstract class UserItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SolvirelImageView avatar;
    @NonNull
    public final UserThumbnailView userThumbnail;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView handleText;

    /**
     * Null until a subclass's setViewModel runs; getViewModel returns it unchanged.
     */
    @Nullable
    protected SearchResultProfileViewModel viewModel;

    /**
     * Views arrive in parameter order and are each stored once; the first three arguments go to
     * the ViewDataBinding constructor.
     */
    protected UserItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, SolvirelImageView avatar, UserThumbnailView userThumbnail, TextView nameText, TextView handleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.userThumbnail = userThumbnail;
        this.nameText = nameText;
        this.handleText = handleText;
    }

    public abstract void setViewModel(@Nullable SearchResultProfileViewModel viewModel);

    @Nullable
    public SearchResultProfileViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; null goes on below.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding found for the user item layout is of
        // another type.
        return (UserItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.userItem, root, attachToRoot, bindingComponent);
    }
}
