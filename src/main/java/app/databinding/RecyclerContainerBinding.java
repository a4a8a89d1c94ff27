/*
 * Wraps a ConstraintLayout root that holds one RecyclerView. inflate always inflates without
 * attaching and adds the view to parent itself only when atRoot is true. bind then looks up the
 * recycler by ResourceIds.containerRecycler.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class RecyclerContainerBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    private RecyclerContainerBinding(ConstraintLayout rootLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
    public static RecyclerContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean atRoot) {
        View view = inflater.inflate(LayoutIds.recyclerContainer, parent, false);
        // parent must be non-null when atRoot is true, since addView is called on it.
        if (atRoot) { parent.addView(view); }
        return bind(view);
    }
    public static RecyclerContainerBinding bind(View view) {
        int id;
        id = ResourceIds.containerRecycler;
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        // A layout without that child fails here with the ID's resource name in the message,
        // rather than producing a binding with a null field.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        return new RecyclerContainerBinding((ConstraintLayout) view, recyclerView);
    }
}
