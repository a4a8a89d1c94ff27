/*
 * Base for handlers that each serve certain API module types. A subclass decides which modules it
 * handles and whether their data is valid, creates the typed wrapper, supplies the layout and view
 * holder, and binds them. The factory calls handles, onDataUpdated, hasValidData and createModule
 * in that order, and rendering goes through inflateView, createViewHolder and bindViewHolder. The
 * handler keeps its fragment, a filter listener host and a list of view event names for
 * logViewEvents.
 */
package app.discover.modules2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.injection2.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class ModuleHandler<M extends DiscoverModule, VH extends FilterViewHolder> {
    private Fragment fragment;
    protected FilterListener host;
    /**
     * A raw list that logViewEvents reads as strings; it stays null until a subclass fills it.
     */
    protected ArrayList viewEventNames;

    public ModuleHandler(Fragment fragment, FilterListener host) {
        this.fragment = fragment;
        this.host = host;
    }

    /**
     * Both default to false, so this handler's wrappers never merge or precede one another unless
     * a subclass overrides these.
     */
    public boolean canMergeWith(M a, M b) {
        return false;
    }

    public boolean canPrecede(M a, M b) {
        return false;
    }

    public abstract boolean handles(com.solvirel.api.models.DiscoverModule apiModule);

    public abstract boolean hasValidData(com.solvirel.api.models.DiscoverModule apiModule);

    public abstract M createModule(com.solvirel.api.models.DiscoverModule apiModule, DiscoverModule.DiscoverModuleMetadata metadata);

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View v);

    /**
     * Keeps the non-null items that pass the validator, in their order, and a null array gives an
     * empty list. Each rejected item logs a non-fatal error and a render failure under the array's
     * class name, so [a, null, b] with a and b valid gives [a, b] and one log of each.
     */
    protected final <T> List<T> validateItems(com.solvirel.api.models.DiscoverModule apiModule, T[] items, ItemValidator<T> itemValidator) {
        if (items == null) {
            return new ArrayList<>();
        }
        List<T> result = new ArrayList<>();
        for (T i : items) {
            if (i == null || !itemValidator.isValid(i)) {
                Log.nonFatal("ModuleHandler", String.format("Invalid item in discoverModule type: %s item type: %s", apiModule.getType(), items.getClass().getSimpleName()));
                SolvirelAnalytics.DiscoverAnalytics.logModuleItemRenderFailed(apiModule, items.getClass().getSimpleName());
            } else {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * validateItems for callers that keep the items' type: the valid items, in their order.
     */
    protected final <T> List<T> sanitizeItems(com.solvirel.api.models.DiscoverModule apiModule, T[] items, ItemValidator<T> itemValidator) {
        return validateItems(apiModule, items, itemValidator);
    }

    public abstract void bindViewHolder(M module, VH viewHolder, int position, AnalyticsAdapter adapter);

    /**
     * Both getters return the same fragment.
     */
    public Fragment getFragment2() {
        return fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Inflates with attachToRoot false, leaving the RecyclerView to attach the view itself.
     */
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
    }

    public void onPrepare(M module) {}

    public void logViewEvents(UUID trackingId) {
        // If no event names exist yet, this logs a fatal error and then uses an empty list, so no
        // events are sent.
        if (viewEventNames == null) {
            Log.fatalWithTag("ModuleHandler", "trying to log rec view events before handling the view");
            viewEventNames = new ArrayList<>();
        }
        // Each name is sent as a recommendation view under the given tracking id.
        for (String event : (ArrayList<String>) viewEventNames) {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationView(trackingId, event);
        }
    }

    public void onBound(M discoverModule) {}

    public void onViewRecycled(VH vh) {}

    public void onDataUpdated(com.solvirel.api.models.DiscoverModule apiModule) {}

    public interface ItemValidator<T> {
        boolean isValid(T obj);
    }
}
