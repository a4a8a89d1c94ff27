/*
 * Binds a card layout whose root card holds a RecyclerView, either from a fresh inflation or from
 * an existing view. inflate builds the view tree and hands it to bind, which resolves the single
 * child and throws if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public final class CardRecyclerBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final RecyclerView list;

    private CardRecyclerBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView cardView,
            @NonNull RecyclerView list) {
        this.root = root;
        this.cardView = cardView;
        this.list = list;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new card itself rather than the parent,
        // so bind receives the right root. Attaching is done by hand below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(ResTypeD.resourceLayoutCardRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRecyclerBinding bind(@NonNull View rootView) {
        // cardView is just the root cast, so cardView and root refer to the same card.
        MaterialCardView cardView = (MaterialCardView) rootView;

        int id = ResourceIds.resourceAc;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CardRecyclerBinding((MaterialCardView) rootView, cardView, list);
    }
}
