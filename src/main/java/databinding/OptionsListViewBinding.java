/*
 * Binds a layout whose views are added straight into a caller's container rather than under a root
 * of their own: inflate puts them into the given parent and then binds that parent. The binding
 * holds a RecyclerView, a radio-button list, a check-box list and a pill row, each of the last
 * three inside its own ScrollView. Every one of the seven views is required, and bind throws for
 * the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.CheckBoxList;
import component.PillScrollView;
import component.RadioButtonList;

/**
 * View binding of options_list_view: an option list shown as a list, radio buttons, check boxes or pills.
 */
public final class OptionsListViewBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is the caller's container, whatever its class. getRoot
     * returns that container, not a view this binding created.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ScrollView radioButtonListScroll;
    @NonNull
    public final RadioButtonList radioButtonList;
    @NonNull
    public final ScrollView checkBoxListScroll;
    @NonNull
    public final CheckBoxList checkBoxList;
    @NonNull
    public final ScrollView pillScrollViewScroll;
    @NonNull
    public final PillScrollView pillScrollView;

    private OptionsListViewBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView, @NonNull ScrollView radioButtonListScroll, @NonNull RadioButtonList radioButtonList, @NonNull ScrollView checkBoxListScroll, @NonNull CheckBoxList checkBoxList, @NonNull ScrollView pillScrollViewScroll, @NonNull PillScrollView pillScrollView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.radioButtonListScroll = radioButtonListScroll;
        this.radioButtonList = radioButtonList;
        this.checkBoxListScroll = checkBoxListScroll;
        this.checkBoxList = checkBoxList;
        this.pillScrollViewScroll = pillScrollViewScroll;
        this.pillScrollView = pillScrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * LayoutInflater attaches the inflated views to parent whenever a root is given, and the
     * binding then looks them up under parent. Each call adds another set of these views to the
     * same parent.
     */
    @NonNull
    public static OptionsListViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.options_list_view, parent);
        return bind(parent);
    }

    /**
     * attachToParent is not read: the views always end up inside parent. parent must not be null,
     * or bind has no views to find and fails.
     */
    @NonNull
    public static OptionsListViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    @NonNull
    public static OptionsListViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and the first missing view stops the search. Its id,
        // left in id, is the one the exception names.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Each ScrollView and the list inside it are looked up separately, so a layout that
            // keeps a list but drops its ScrollView still fails here.
            id = R.id.radioButtonListScroll;
            ScrollView radioButtonListScroll = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonListScroll == null) {
                break missingId;
            }
            id = R.id.radioButtonList;
            RadioButtonList radioButtonList = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonList == null) {
                break missingId;
            }
            id = R.id.checkBoxListScroll;
            ScrollView checkBoxListScroll = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxListScroll == null) {
                break missingId;
            }
            id = R.id.checkBoxList;
            CheckBoxList checkBoxList = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxList == null) {
                break missingId;
            }
            id = R.id.pillScrollViewScroll;
            ScrollView pillScrollViewScroll = ViewBindings.findChildViewById(rootView, id);
            if (pillScrollViewScroll == null) {
                break missingId;
            }
            id = R.id.pillScrollView;
            PillScrollView pillScrollView = ViewBindings.findChildViewById(rootView, id);
            if (pillScrollView == null) {
                break missingId;
            }
            // The cast to View changes nothing, so any view type is accepted as the root.
            return new OptionsListViewBinding((View) rootView, recyclerView, radioButtonListScroll, radioButtonList, checkBoxListScroll, checkBoxList, pillScrollViewScroll, pillScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
