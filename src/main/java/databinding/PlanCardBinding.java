/*
 * Binds a plan card: a LinearLayout root with an inner container, seven text views, an action
 * button and an optional cover image. inflate creates the layout and hands its root to bind, which
 * checks the nine required views in order and throws for the first one missing. The cover image is
 * looked up last and may be null, so callers must check coverImage before using it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.Button;
import component.TextView;

/**
 * View binding of plan_card: a subscription plan's card.
 */
public final class PlanCardBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind requires the given root to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView pagesText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView dateText;
    /**
     * Unlike the other fields, this may be null. It holds whatever the lookup in bind returned,
     * which is null when the layout has no coverImage view.
     */
    @Nullable
    public final ImageView coverImage;

    /**
     * coverImage is the only argument that may be null. All the others have passed bind's null
     * checks.
     */
    private PlanCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView subtitleText, @NonNull TextView authorText, @NonNull TextView pagesText, @NonNull TextView ratingText, @NonNull Button actionButton, @NonNull TextView priceText, @NonNull TextView badgeText, @NonNull TextView dateText, @Nullable ImageView coverImage) {
        this.rootView = rootView;
        this.container = container;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.pagesText = pagesText;
        this.ratingText = ratingText;
        this.actionButton = actionButton;
        this.priceText = priceText;
        this.badgeText = badgeText;
        this.dateText = dateText;
        this.coverImage = coverImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true and parent is null, addView throws. Otherwise parent only supplies
     * layout params.
     */
    @NonNull
    public static PlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.plan_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanCardBinding bind(@NonNull View rootView) {
        int id;
        // Required views are checked in field order, container first, and the first null ends the
        // block with id naming that view. For example, a card without ratingText fails with that
        // name even if priceText is missing too.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.authorText;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }
            id = R.id.pagesText;
            TextView pagesText = ViewBindings.findChildViewById(rootView, id);
            if (pagesText == null) {
                break missingId;
            }
            id = R.id.ratingText;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.badgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            // The cover image is optional: a layout without one gives null.
            ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.coverImage);
            // Reached only when all nine required views were found. The cover lookup never sets
            // id, so it can never cause the throw.
            return new PlanCardBinding((LinearLayout) rootView, container, subtitleText, authorText, pagesText, ratingText, actionButton, priceText, badgeText, dateText, coverImage);
        }
        // getResourceName makes the message readable by giving the id in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
