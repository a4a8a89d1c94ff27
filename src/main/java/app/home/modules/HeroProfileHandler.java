/*
 * Renders a module of type hero_profile: one featured user's avatar, an optional contribution
 * label, a title and a subtitle. handles picks modules by type, hasValidData rejects those without
 * a title or a first user, createModule wraps the data in a tracker-backed CarouselModule, and
 * bindViewHolder casts to the concrete types before bind fills the views. After binding, the
 * subtitle's bottom edge and the title are reported to host through ViewUtils.runOnView.
 */
package app.home.modules;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.DimenRes;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.util3.DocUtils;
import app.util3.ImageUtils;
import app.util3.RunnableTask;
import app.util3.ViewUtils;

import com.solvirel.api.models.legacy.UserLegacy;

public class HeroProfileHandler extends ModuleHandler {

    public HeroProfileHandler(final Fragment fragment, final FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(final com.solvirel.api.models.DiscoverModule moduleData) {
        // equals is called on the enum name, so a null module type yields false instead of an
        // exception.
        return com.solvirel.api.models.DiscoverModule.ModuleType.hero_profile.name().equals(moduleData.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.heroProfileLayout;
    }

    @Override
    public void bindViewHolder(final DiscoverModule module,
                               final FilterViewHolder viewHolder,
                               final int position,
                               final AnalyticsAdapter adapter) {
        // The casts throw ClassCastException unless the module and holder are the kinds this
        // handler's createModule and createViewHolder return.
        bind((CarouselModule) module, (HeroProfileViewHolder) viewHolder, position, adapter);
    }

    @Override
    public boolean hasValidData(final com.solvirel.api.models.DiscoverModule moduleData) {
        // The checks run in order so a null array, an empty array or a null first entry is
        // rejected before it is indexed; bind relies on this when it reads getUsers()[0].
        return !TextUtils.isEmpty(moduleData.getTitle())
                && moduleData.getUsers() != null
                && moduleData.getUsers().length > 0
                && moduleData.getUsers()[0] != null;
    }

    @Override
    public CarouselModule createModule(final com.solvirel.api.models.DiscoverModule moduleData,
                                       final DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, moduleData, metadata).createDefaultTracker();
    }

    @Override
    public HeroProfileViewHolder createViewHolder(final View view) {
        return new HeroProfileViewHolder(view);
    }

    public void bind(final CarouselModule carouselModule,
                     final HeroProfileViewHolder holder,
                     final int position,
                     final AnalyticsAdapter adapter) {
        final com.solvirel.api.models.DiscoverModule moduleData = carouselModule.getModuleData();
        final UserLegacy user = moduleData.getUsers()[0];

        Resources res = getFragment2().getResources();

        int avatarRadius = res.getDimensionPixelSize(DimenRes.avatarSize);
        int bdRadius = res.getDimensionPixelSize(DimenRes.borderSize);
        ImageUtils.bindUserImage(holder.container, user, avatarRadius, ImageUtils.CropMode.CROPPED, bdRadius, true);

        // The label shows only for a user who is not a primary-contribution-type user and has a
        // non-empty type; both branches set visibility, so the result never depends on an earlier
        // bind of the same holder.
        if (!user.isPrimaryContributionTypeUser() && !TextUtils.isEmpty(user.getPrimaryContributionType())) {
            holder.contributionTypeView.setVisibility(View.VISIBLE);
            holder.contributionTypeView.setText(DocUtils.getContributionTypeLabel(user.getPrimaryContributionType()));
        } else {
            holder.contributionTypeView.setVisibility(View.GONE);
        }

        holder.titleView.setText(moduleData.getTitle());
        holder.subtitleView.setText(moduleData.getSubtitle());

        // getBottom is read when the task runs, not when bind runs.
        ViewUtils.runOnView(holder.itemView, new RunnableTask() {

            @Override
            public void run() {
                host.onItemTitleChanged(holder.subtitleView.getBottom(), moduleData.getTitle(), null);
            }
        });
    }

    @Override
    public String toString() {
        return "HeroProfileModuleHandler";
    }

    /**
     * Looks up the four views once by id; the casts assume the hero profile layout holds these ids
     * with these view types.
     */
    static class HeroProfileViewHolder extends FilterViewHolder {

        public final RelativeLayout container;
        public final TextView contributionTypeView;
        public final TextView titleView;
        public final TextView subtitleView;

        public HeroProfileViewHolder(final View itemView) {
            super(itemView);
            container = ((RelativeLayout) itemView.findViewById(ResourceIds.heroProfileImageContainer));
            contributionTypeView = (TextView) itemView.findViewById(ResourceIds.heroProfileContributionType);
            titleView = (TextView) itemView.findViewById(ResourceIds.heroProfileTitle);
            subtitleView = (TextView) itemView.findViewById(ResourceIds.heroProfileSubtitle);
        }
    }
}
