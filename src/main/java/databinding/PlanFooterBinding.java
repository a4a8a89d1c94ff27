/*
 * Binds the plan footer layout: a LinearLayout root holding a container, five text views named
 * first to fifth and an action button, all required. inflate creates the layout and passes its
 * root to bind. bind returns a binding only when every view is found, and otherwise throws with
 * the name of the first view missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.Button;
import component.TextView;

/**
 * View binding of plan_footer: the chosen plan's summary and its button.
 */
public final class PlanFooterBinding implements ViewBinding {
    /**
     * getRoot returns this. Because bind casts the root to LinearLayout, a root of any other type
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final Button actionButton;

    /**
     * fourthText and fifthText come after actionButton in both the fields and the lookup order. A
     * layout missing the button is therefore reported as missing the button, even if these two are
     * absent as well.
     */
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;

    private PlanFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull Button actionButton, @NonNull TextView fourthText, @NonNull TextView fifthText) {
        this.rootView = rootView;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.actionButton = actionButton;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    public static PlanFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static PlanFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.plan_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanFooterBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so after a break id holds the first missing
        // view. If only thirdText is absent, the error names thirdText.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.thirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.fourthText;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }
            id = R.id.fifthText;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }
            return new PlanFooterBinding((LinearLayout) rootView, container, firstText, secondText, thirdText, actionButton, fourthText, fifthText);
        }
        // Reached only by a break. The thrown NullPointerException carries the id's
        // package:id/name text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
