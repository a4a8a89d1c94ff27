/*
 * Holds direct references to the three child views of the button row layout, an action button and
 * two text labels, next to the layout root. inflate creates the layout and hands it to bind. bind
 * looks up each required view by id and builds the binding only when all three are present.
 * Callers then reach the views through the public fields and the root through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.Button;
import component.TextView;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView subtitleLabel;
    @NonNull
    public final TextView titleLabel;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false makes the call return the new row rather than the
        // parent, so bind always receives the row itself; attaching is done by hand below.
        View root2 = inflater.inflate(LayoutRes.layoutButtonRow, root, false);
        if (attachToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView2) {
        // i always holds the id of the view being looked up, so a failed lookup names that view in
        // the exception; e.g. a found title but a missing action button reports actionButton's
        // resource name.
        int i = ResourceIds.buttonRowTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, i);
        if (textView != null) {
            i = ResourceIds.actionButton;
            Button button = (Button) ViewBindings.findChildViewById(rootView2, i);
            if (button != null) {
                i = ResourceIds.buttonRowSubtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                if (textView2 != null) {
                    return new ButtonRowBinding(rootView2, textView, button, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView2.getResources().getResourceName(i));
    }

    private ButtonRowBinding(@NonNull View rootView2, @NonNull TextView titleLabel2, @NonNull Button actionButton2, @NonNull TextView subtitleLabel2) {
        this.rootView = rootView2;
        this.titleLabel = titleLabel2;
        this.actionButton = actionButton2;
        this.subtitleLabel = subtitleLabel2;
    }
}
