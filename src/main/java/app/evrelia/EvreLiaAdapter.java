/*
 * Feeds a grid of followable documents plus one trailing row that links to a "magazines you
 * follow" list, and logs views and taps for analytics. Header count is zero and the footer count
 * comes from headerCount (1), so positions below items.size() are document cells and the last
 * position is the link row. Every analytics call uses the view id supplied by the ViewIdProvider,
 * which is the fragment.
 */
package app.evrelia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.ViewIdProvider;
import app.model.ViewSource;
import app.resources.AppResourceIds;
import app.resources.LayoutIds;

import com.solvirel.api.models.Document;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.modules.ContentListFragment;

import java.util.List;

public final class EvreLiaAdapter extends AnalyticsAdapter {
    private List items;
    private final ViewIdProvider listener;

    public static int TYPE_ITEM = 1;
    public static int TYPE_FOOTER = 2;

    /**
     * Used both as the footer count and in getItemViewType's threshold. With its value of 1, the
     * threshold items.size() + 1 - 1 reduces to items.size().
     */
    private static int headerCount = 1;

    public EvreLiaAdapter(List items, ViewIdProvider listener) {
        this.items = items;
        this.listener = listener;
    }

    private View.OnClickListener createClickListener(final Document document) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only logs the tap; opening the document is left to whatever FollowItemLayout does
               // with the listener.
               SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(listener.getViewId(), document.getAnalyticsId());
            }
        };
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The document count plus one footer, e.g. 3 documents give 4 rows.
        return items.size() + getFooterCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 documents, positions 0 to 2 are TYPE_ITEM and position 3 is TYPE_FOOTER.
        if (position < items.size() + headerCount - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }

    @Override
    public int getFooterCount() {
        return headerCount;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FollowViewHolder) {
            FollowViewHolder followViewHolder = (FollowViewHolder) holder;
            // Position indexes items directly, which is correct only because the header count is
            // zero.
            final Document document = (Document) items.get(position);
            // The holder's hashCode is passed as a key, and onViewRecycled passes the same key
            // again.
            followViewHolder.followLayout.setDocument(document, createClickListener(document), ViewSource.VIEW_ALL, holder.hashCode());
        } else {
            // Logged on every bind of the link row, so scrolling it back into view logs it again.
            SolvirelAnalytics.FollowContentAnalytics.logFollowViewed(SolvirelAnalytics.FollowContentAnalytics.FollowContentSource.magazines_you_follow);
            ((MagazinesHeaderViewHolder) holder).clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvirelAnalytics.FollowContentAnalytics.logFollowTapped(SolvirelAnalytics.FollowContentAnalytics.FollowContentSource.magazines_you_follow);
                    // Assumes the row's context is an Activity. The new list screen is started
                    // first, and then the current activity is finished.
                    Activity context = (Activity) v.getContext();
                    SingleFragmentActivity.Builder.forClass(ContentListFragment.class)
                            .setTitle(context.getResources().getString(AppResourceIds.magazinesYouFollowTitle))
                            .setSubtitle(context.getResources().getString(AppResourceIds.magazinesYouFollowSubtitle)).start(context);
                    ((Activity)v.getContext()).finish();

                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof FollowViewHolder) {
            FollowViewHolder followHolder = (FollowViewHolder) holder;
            // Rebinds the follow icon with the same hashCode key that was given when the holder
            // was bound.
            followHolder.followLayout.followIcon.bindViewHolder(holder.hashCode());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_ITEM gets the link row layout.
        if (viewType == TYPE_ITEM) {
            final View followView = inflater.inflate(LayoutIds.followItem, parent, false);
            return new FollowViewHolder(followView);
        } else {
            final View headerView = inflater.inflate(LayoutIds.magazinesYouFollowLink, parent, false);
            return new MagazinesHeaderViewHolder(headerView);
        }
    }

    @Override
    public void logPosition(int position) {
        // Treats the position as an index into items, as onBindViewHolder does.
        final Document doc = (Document) items.get(position);
        String analyticsId = doc.getAnalyticsId();
        SolvirelAnalytics.ModuleAnalytics.logRecommendationView(listener.getViewId(), analyticsId);
    }
}
