/*
 * Wraps an inflated global navigation layout. inflate builds the view tree and hands its root to
 * bind. bind looks up twenty child views by id in a fixed order and fails on the first one that is
 * missing. The found views travel as one Object array into the private constructor, which casts
 * each slot to its field's type, so the id list in bind and the index of each cast must stay
 * aligned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of global_nav: the mini player's slot above the bottom bar, and one tab (icon and
 * label) for each screen of the global navigation.
 */
public final class GlobalNavBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout miniPlayer;
    @NonNull
    public final LinearLayout aiAssistantItem;
    @NonNull
    public final LinearLayout tabHome;
    @NonNull
    public final ImageView iconHome;
    @NonNull
    public final TextView labelHome;
    @NonNull
    public final LinearLayout tabSearch;
    @NonNull
    public final ImageView iconSearch;
    @NonNull
    public final TextView labelSearch;
    @NonNull
    public final LinearLayout tabTopCharts;
    @NonNull
    public final ImageView iconTopCharts;
    @NonNull
    public final TextView labelTopCharts;
    @NonNull
    public final LinearLayout tabAiAssistant;
    @NonNull
    public final ImageView iconAiAssistant;
    @NonNull
    public final TextView labelAiAssistant;
    @NonNull
    public final LinearLayout tabSaved;
    @NonNull
    public final ImageView iconSaved;
    @NonNull
    public final TextView labelSaved;
    @NonNull
    public final LinearLayout tabAccount;
    @NonNull
    public final ImageView iconAccount;
    @NonNull
    public final TextView labelAccount;

    /**
     * Index i of views holds the view found for ids[i] in bind; for example views[3] came from
     * R.id.iconHome and is cast to ImageView. A view of another class under that id makes the cast
     * throw ClassCastException.
     */
    private GlobalNavBinding(@NonNull LinearLayout rootView, Object[] views) {
        this.rootView = rootView;
        this.miniPlayer = (FrameLayout) views[0];
        this.aiAssistantItem = (LinearLayout) views[1];
        this.tabHome = (LinearLayout) views[2];
        this.iconHome = (ImageView) views[3];
        this.labelHome = (TextView) views[4];
        this.tabSearch = (LinearLayout) views[5];
        this.iconSearch = (ImageView) views[6];
        this.labelSearch = (TextView) views[7];
        this.tabTopCharts = (LinearLayout) views[8];
        this.iconTopCharts = (ImageView) views[9];
        this.labelTopCharts = (TextView) views[10];
        this.tabAiAssistant = (LinearLayout) views[11];
        this.iconAiAssistant = (ImageView) views[12];
        this.labelAiAssistant = (TextView) views[13];
        this.tabSaved = (LinearLayout) views[14];
        this.iconSaved = (ImageView) views[15];
        this.labelSaved = (TextView) views[16];
        this.tabAccount = (LinearLayout) views[17];
        this.iconAccount = (ImageView) views[18];
        this.labelAccount = (TextView) views[19];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GlobalNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take layout parameters from
        // that parent. It is then added by hand when asked, so bind always receives the inflated
        // root itself and not the parent.
        View root = inflater.inflate(R.layout.global_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GlobalNavBinding bind(@NonNull View rootView) {
        // This order is the contract with the constructor: a new view must be appended here and
        // read at the same index there.
        int[] ids = {
                R.id.miniPlayer,
                R.id.aiAssistantItem,
                R.id.tabHome,
                R.id.iconHome,
                R.id.labelHome,
                R.id.tabSearch,
                R.id.iconSearch,
                R.id.labelSearch,
                R.id.tabTopCharts,
                R.id.iconTopCharts,
                R.id.labelTopCharts,
                R.id.tabAiAssistant,
                R.id.iconAiAssistant,
                R.id.labelAiAssistant,
                R.id.tabSaved,
                R.id.iconSaved,
                R.id.labelSaved,
                R.id.tabAccount,
                R.id.iconAccount,
                R.id.labelAccount,
        };
        Object[] views = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The lookup searches below the root. The loop stops at the first id with no match, so
            // the message names only that id and the later ids are not checked.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String name = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
        }
        // The root must be a LinearLayout, or this cast throws.
        return new GlobalNavBinding((LinearLayout) rootView, views);
    }
}
