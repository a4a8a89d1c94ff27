/*
 * Shows a list of documents in a grid in which document cells take one span and the trailing link
 * row takes the full width. start packs the documents under the "documents" argument key and opens
 * this fragment in a single-fragment activity, and onCreate reads them back before injection. The
 * adapter also serves as the analytics tracker and is fed by a scroll listener. When the hosting
 * activity finishes, the "magazine" content-type store is cleared and refreshed.
 */
package app.evrelia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsFragment;
import app.analytics3.AnalyticsScrollListener;
import app.decoration.GridItemDecoration;
import app.decoration.SpacingItemDecoration;
import app.di3.ServiceLocator;
import app.home.PageType;
import app.resources.AppResourceIds;
import app.resources.IntegerIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.api.models.Document;
import com.solvirel.app.home.HomeContentTypeStore;
import com.solvirel.app.util.SingleFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public final class EvreLiaFragment extends AnalyticsFragment {
    @Inject
    HomeContentTypeStore homeNavigator;
    private List documents;
    private RecyclerView recyclerView;
    private AnalyticsAdapter adapter;
    private int spanCount;

    public static void start(Activity activity, final Document[] documents) {
        final Bundle arguments = new Bundle();
        // Document has to be Parcelable for this copy to compile, and the ArrayList wrapper is
        // needed because putParcelableArrayList takes an ArrayList.
        arguments.putParcelableArrayList("documents", new ArrayList<Parcelable>(Arrays.asList(documents)));

        SingleFragmentActivity.Builder.forClass(EvreLiaFragment.class)
                .setTitle(activity.getString(AppResourceIds.followMagazinesTitle)).addArguments(arguments).start(activity);
    }

    @Override
    protected AnalyticsAdapter getAnalyticsTracker() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments built by start(); without them getArguments() is null and this line
        // throws.
        documents = getArguments().getParcelableArrayList("documents");
        // Fills homeNavigator, which onDestroy relies on.
        ServiceLocator.get().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.evreLiaFragment, container, false);
        recyclerView = v.findViewById(ResourceIds.evreLiaRecyclerView);
        spanCount = getResources().getInteger(IntegerIds.evreLiaSpanCount);
        adapter = new EvreLiaAdapter(documents, this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager glm = new GridLayoutManager(getContext(), spanCount);
        // For example, with spanCount 3 and 5 documents, positions 0 to 4 take one span each and
        // position 5, the link row, takes all 3.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (adapter.getItemViewType(position) == EvreLiaAdapter.TYPE_ITEM) {
                    // Normal items span one item.
                    return 1;
                } else {
                    // Other items take the full row.
                    return spanCount;
                }
            }
        });
        recyclerView.setLayoutManager(glm);
        recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext()));
        recyclerView.addItemDecoration(new GridItemDecoration(recyclerView.getContext(), spanCount, false));
        adapter.setRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new AnalyticsScrollListener(adapter));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only recreated for a configuration change, so
        // the refresh runs only when the screen is really closed.
        if (getActivity().isFinishing()) {
            homeNavigator.getOrCreateStore("magazine", PageType.CONTENT_TYPE.getValue()).getRepository().clearAndRefresh();
        }
    }
}
