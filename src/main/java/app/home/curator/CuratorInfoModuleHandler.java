/*
 * Supplies the curator card in a discover feed. It accepts API modules typed collection_curator,
 * rejects ones lacking a title, subtitle or users, and wraps accepted ones in a tracking
 * CarouselModule. Binding shows the text, loads a square image of the first user, logs a
 * recommendation view and sets a click handler. That handler logs a click before opening either a
 * modules screen or a profile.
 */
package app.home.curator;

import app.adapter.ImageCache;
import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.ViewIdProvider;

import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.DimenRes;
import app.resources.ResTypeD;
import app.util3.ImageUtils;
import app.util3.ProfileNavigator;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.api.models.DiscoverModule;

import com.solvirel.app.discover_modules.ModulesNavigator;

public class CuratorInfoModuleHandler extends ModuleHandler {
    public CuratorInfoModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Compares against the enum constant's name, so a type string that differs in case or
        // spelling is not handled; calling equals on the constant side means a null type just
        // yields false.
        return DiscoverModule.ModuleType.collection_curator.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.module_curator_info;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder viewHolder, int position, AnalyticsAdapter adapter) {
        bindModule((CarouselModule) module, (CuratorInfoViewHolder) viewHolder, position, adapter);
    }

    @Override
    public boolean hasValidData(@NonNull DiscoverModule module) {
        return !TextUtils.isEmpty(module.getTitle())
                && !TextUtils.isEmpty(module.getSubtitle())
                && module.getUsers() != null
                && module.getUsers().length > 0
                && module.getUsers()[0] != null;
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata).createDefaultTracker();
    }

    @Override
    public CuratorInfoViewHolder createViewHolder(View view) {
        return new CuratorInfoViewHolder(view);
    }

    public void bindModule(CarouselModule module, CuratorInfoViewHolder viewHolder, int payload, AnalyticsAdapter adapter) {
        DiscoverModule data = module.getModuleData();
        ViewIdProvider trackingSession = module.getMetadata().getTrackingSession();
        viewHolder.titleView.setText(data.getTitle());
        viewHolder.subtitleView.setText(data.getSubtitle());

        // Read without checks, which relies on hasValidData having rejected modules with no users
        // or a null first user.
        UserLegacy curator = data.getUsers()[0];
        // The same pixel size is passed as width and height, so the requested image is square and
        // cropped.
        int imageSize = getFragment2().getResources().getDimensionPixelSize(DimenRes.curator_image_size);
        String imageUrl = ImageUtils.profileImageUrl(curator.getServerId(), imageSize, imageSize, curator.getImageServerTypeName(), ImageUtils.CropMode.CROPPED);
        ImageCache.getPicasso()
                .load(imageUrl)
                .into(viewHolder.imageView);

        // Setting the listener on each bind replaces the one from a previous bind, so a recycled
        // row opens the curator it currently shows.
        viewHolder.containerView.setOnClickListener(view -> onCuratorClicked(trackingSession, data, curator, view));
        // Logged on every bind, so a row that is bound again is counted again.
        SolvirelAnalytics.ModuleAnalytics.logRecommendationView(trackingSession.getViewId(), data.getAnalyticsId());
    }

    private void onCuratorClicked(ViewIdProvider viewIdProvider, DiscoverModule data, UserLegacy curator, View view) {
        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(viewIdProvider.getViewId(), data.getAnalyticsId());
        // Publication-type curators open the modules screen for their server id; any other curator
        // opens the profile screen.
        if (curator.isPrimaryContributionTypePublication()) {
            ModulesNavigator.openModulesWithFlag(getFragment2().getActivity(), false, curator.getServerId());
        } else {
            ProfileNavigator.openProfile(getFragment2().getActivity(), curator);
        }
    }

    @Override
    public String toString() {
        return "CuratorInfoModuleHandler";
    }
}
