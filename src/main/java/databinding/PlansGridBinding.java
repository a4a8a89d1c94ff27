/*
 * Wraps the plans_grid layout and holds references to its root FrameLayout and its RecyclerView.
 * Callers either inflate the layout through one of the inflate methods or hand an existing view to
 * bind. Both paths end in bind, which looks the RecyclerView up once and throws if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;

/**
 * View binding of plans_grid: the grid of subscription plans.
 */
public final class PlansGridBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private PlansGridBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlansGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlansGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from parent
        // without attaching. Attaching happens below only on request, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.plans_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlansGridBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the exception, with id still
        // holding the ID that was not found.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new PlansGridBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
