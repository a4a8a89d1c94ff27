/*
 * Holds the views of a list page: a RecyclerView, a progress bar, an action button, an included
 * state layout bound as ScrollContentBinding, and two views that may be absent. inflate creates
 * the layout detached, and bind looks up each view by id under a ConstraintLayout root. Missing
 * required views abort binding with an exception, while missing optional ones are stored as null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.Button;

public final class ListPageBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;
    /**
     * Null when the layout has no listContainer view, so callers must check it before use.
     */
    @Nullable
    public final FrameLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ScrollContentBinding stateInclude;
    /**
     * Null when the layout has no listTopBarrier view.
     */
    @Nullable
    public final Barrier topBarrier;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with false returns the page root rather than the parent, so bind always
        // receives the ConstraintLayout it casts.
        View root2 = inflater.inflate(LayoutRes.layoutListPage, root, false);
        if (attachToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View rootView) {
        // Optional view: may be null
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, ResourceIds.listTopBarrier);
        // i is updated only for required lookups, so the exception names the first required view
        // that is missing, while optional lookups leave it alone and never throw.
        int i = ResourceIds.actionButton;
        Button button = (Button) ViewBindings.findChildViewById(rootView, i);
        if (button != null) {
            i = ResourceIds.listStateInclude;
            View stateView = ViewBindings.findChildViewById(rootView, i);
            if (stateView != null) {
                // The included layout's root is bound on its own, giving typed access to its
                // children through stateInclude.
                ScrollContentBinding bind = ScrollContentBinding.bind(stateView);
                // Optional view: may be null
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, ResourceIds.listContainer);
                i = ResourceIds.listProgressBar;
                ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                if (progressBar2 != null) {
                    i = ResourceIds.listRecyclerView;
                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                    if (recyclerView2 != null) {
                        // The root itself is cast here, so the layout root must be a
                        // ConstraintLayout.
                        return new ListPageBinding((ConstraintLayout) rootView, barrier, button, bind, frameLayout, progressBar2, recyclerView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(i));
    }

    private ListPageBinding(@NonNull ConstraintLayout rootView, @Nullable Barrier topBarrier2, @NonNull Button actionButton2, @NonNull ScrollContentBinding stateInclude2, @Nullable FrameLayout container2, @NonNull ProgressBar progressBar2, @NonNull RecyclerView recyclerView2) {
        this.rootLayout = rootView;
        this.topBarrier = topBarrier2;
        this.actionButton = actionButton2;
        this.stateInclude = stateInclude2;
        this.container = container2;
        this.progressBar = progressBar2;
        this.recyclerView = recyclerView2;
    }
}
