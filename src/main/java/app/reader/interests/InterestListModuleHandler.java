/*
 * Handles discover modules of type interest_list. It accepts modules whose type string matches and
 * treats modules with no interests as invalid. It wraps each module in a CarouselModule tracker
 * and binds it into an InterestListViewHolder. Binding shows the first interest's title and,
 * unless that interest is a group, makes the title log a recommendation click and open the
 * interest with the module's content type. The content type sits in a field that binding sets and
 * that clicks and toString read.
 */
package app.reader.interests;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;

import app.discover.modules2.FilterListener;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;

import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.DiscoverModule.ModuleType;
import com.solvirel.api.models.Interest2;
import com.solvirel.app.discover_modules.ModulesNavigator;

import java.util.ArrayList;

public class InterestListModuleHandler extends ModuleHandler<CarouselModule, InterestListViewHolder> {
    /**
     * Overwritten on every bind and read when a title is clicked, so it holds the value from the
     * most recent bind; null before any bind.
     */
    private ContentType contentType;

    public InterestListModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        return ModuleType.interest_list.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.interestListLayout;
    }

    @Override
    public void bindViewHolder(CarouselModule module, InterestListViewHolder viewHolder, int position, AnalyticsAdapter adapter) {
        bindInterestList(module, viewHolder, position, adapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // Both a null and an empty interests array count as invalid; bindInterestList reads
        // element 0 without its own check.
        return (module.getInterests() != null && module.getInterests().length > 0);
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata).createCollectionTracker();
    }

    @Override
    public InterestListViewHolder createViewHolder(View itemView) {
        return new InterestListViewHolder(itemView);
    }

    public void bindInterestList(CarouselModule carouselModule, InterestListViewHolder holder, int position, AnalyticsAdapter adapter) {
        holder.container.setGravity(Gravity.CENTER_HORIZONTAL);
        DiscoverModule module = carouselModule.getModuleData();

        // Only the first interest is shown; any others in the array are not used here.
        Interest2 interest = module.getInterests()[0];
        // Replaces the inherited viewEventNames with a new empty list on every bind.
        this.viewEventNames = new ArrayList<String>();
        contentType = carouselModule.getMetadata().getDocument();

        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(interest.getTitle());

        // The listener is cleared explicitly for groups, since one set by an earlier bind of this
        // holder would otherwise stay attached.
        if (interest.isGroup()) {
            holder.titleView.setOnClickListener(null);
        } else {
            holder.titleView.setOnClickListener(v -> onInterestClicked(carouselModule, interest, v));
        }
    }

    private void onInterestClicked(CarouselModule module, Interest2 interest, View view) {
        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(module.getMetadata().getTrackingId(), interest.getAnalyticsId());
        ModulesNavigator.openModuleWithContentType(getFragment().getActivity(), interest, contentType);
    }

    @Override
    public String toString() {
        // Prints "null" before any bind, and otherwise the content type's name and subtitle joined
        // by an underscore.
        return "InterestListModuleHandler: contentType " + (contentType != null ? contentType.getName() + "_" + contentType.getSubtitle() : "null");
    }

}
