/*
 * View binding, without data binding, for the title_subtitle layout. It finds the title and
 * subtitle text views under a ConstraintLayout root and keeps them with the root. inflate creates
 * the view and then calls bind, which throws if either child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import component.TextView;

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView resultText;

    @NonNull
    private final ConstraintLayout rootView;

    private TitleSubtitleBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView textView, @NonNull final TextView textView2) {
        this.rootView = rootView;
        this.titleView = textView;
        this.resultText = textView2;
    }

    @NonNull
    public static TitleSubtitleBinding bind(@NonNull final View view) {
        // id always holds the id currently being looked up. When a lookup returns null, the
        // exception below names the missing view: title if the first lookup failed, subtitle if
        // the second did.
        int id = ResourceIds.title;
        final TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ResourceIds.subtitle;
            final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                // The root view itself must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new TitleSubtitleBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated with attach set to false, so the layout params come from viewGroup without
        // adding the view. It is added below only when attachToParent is set.
        final View view = inflater.inflate(LayoutIds.title_subtitle, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
