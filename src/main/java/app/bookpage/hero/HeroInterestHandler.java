/*
 * Discover-feed handler for hero_interest modules. It accepts modules with a title and exactly one
 * interest that has content types, then creates their tracker and view holder and binds them.
 * Binding shows the title, an optional subtitle on large screens, and the current content type.
 * With several types, a popup menu lets the user switch, which updates currentContentType and
 * sends new filters to the host. A bind counter in default preferences schedules a tooltip from
 * the third bind while the shown flag is unset. currentContentType and lastAnalyticsId belong to
 * the handler, so every bound module shares them.
 */
package app.bookpage.hero;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.DocumentFiltersWrapper;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;
import app.util3.MainThreadHandler;
import app.util3.PreferencesUtil;
import app.util3.RunnableTask;
import app.util3.ViewUtils;

import app.util.ScreenSize;

import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.Interest2;
import com.solvirel.app.build.BuildConfig;

import java.util.UUID;

public class HeroInterestHandler extends ModuleHandler {
    /**
     * Content type shown in the header. Each bind sets it from the interest and the module's
     * document, and menu picks change it.
     */
    private ContentType currentContentType;
    /**
     * Tracking id of the last module whose view was logged, so rebinding the same module logs no
     * second recommendation view.
     */
    private UUID lastAnalyticsId;

    public HeroInterestHandler(Fragment fragment, FilterListener host) {
        super(fragment, host);
    }

    public void bindHeroInterest(CarouselModule module, HeroInterestViewHolder holder, int position, AnalyticsAdapter tracker) {
        // Modules that pass hasValidData have exactly one interest with at least one content type.
        Interest2 interest = module.getModuleData().getInterests()[0];
        ContentType[] availableContentTypes = interest.getAvailableContentTypes();

        holder.titleView.setText(module.getModuleData().getTitle());
        // The subtitle shows only when it is non-empty on a large screen; otherwise it is set
        // GONE, so a reused holder keeps no old subtitle.
        if (!TextUtils.isEmpty(module.getModuleData().getSubtitle()) && ScreenSize.INSTANCE.isLargeScreen()) {
            holder.subtitleView.setText(module.getModuleData().getSubtitle());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        currentContentType = interest.getContentType(module.getMetadata().getDocument());
        holder.contentTypeView.setText(currentContentType.getTitle());

        // updateTitleLayout reads titleView's bottom edge, so it goes through ViewUtils.runOnView
        // rather than running inline.
        ViewUtils.runOnView(holder.itemView, () -> updateTitleLayout(holder, interest));

        // With several types, the single-type label is hidden, the popup button is shown and a
        // menu listing every type is built.
        if (availableContentTypes.length > 1) {
            holder.singleTypeLabel.setVisibility(View.GONE);
            holder.popupButton.setVisibility(View.VISIBLE);

            final ContentType[] contentTypes = availableContentTypes;
            final PopupMenu popupMenu = createContentTypeMenu(contentTypes, module, holder);

            // On the first bind lastAnalyticsId is null, equals returns false and the view is
            // logged; later binds log only when the tracking id changes.
            if (!module.getMetadata().getTrackingId().equals(lastAnalyticsId)) {
                lastAnalyticsId = module.getMetadata().getTrackingId();
                SolvirelAnalytics.ModuleAnalytics.logRecommendationView(
                    module.getMetadata().getTrackingId(),
                    currentContentType.getAnalyticsId()
                );
            }

            // The button and the content-type text open the same menu, using the current type at
            // click time.
            holder.popupButton.setOnClickListener(view -> onPopupButtonClick(holder, module, contentTypes, popupMenu, view));
            holder.contentTypeView.setOnClickListener(view -> onTitleClick(holder, module, contentTypes, popupMenu, view));
        } else if (availableContentTypes.length == 1) {
            holder.popupButton.setVisibility(View.GONE);
            switch (BuildConfig.getBrandFlavor()) {
                case DOCUMENTS:
                    holder.singleTypeLabel.setVisibility(View.GONE);
                    break;
                case PREMIUM:
                    holder.singleTypeLabel.setVisibility(View.VISIBLE);
                    break;
            }
            holder.singleTypeLabel.setText(availableContentTypes[0].getTitle());
        }

        // Example: with the flag unset and a stored count of 2, this bind stores 3 and, if there
        // are several types, schedules the tooltip 1000 ms later. The flag is set only if the
        // fragment still has an activity then; otherwise counting goes on.
        if (!PreferencesUtil.getDefaultPreferences().getBoolean("has_shown_hero_interest_tooltip", false)) {
            int showCount = PreferencesUtil.getDefaultPreferences().getInt("hero_interest_display_count", 0);
            showCount++;

            if (showCount >= 3 && availableContentTypes.length > 1) {
                MainThreadHandler.postDelayed(new RunnableTask() {
                    @Override
                    public void run() {
                        if (getFragment().getActivity() != null) {
                            holder.tooltipView.setVisibility(View.VISIBLE);
                            PreferencesUtil.getDefaultPreferences().edit().putBoolean("has_shown_hero_interest_tooltip", true).apply();
                        }
                    }
                }, 1000);
            }

            PreferencesUtil.getDefaultPreferences().edit().putInt("hero_interest_display_count", showCount).apply();
        }
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule module) {
        // Matches the module's type string against the hero_interest enum name.
        return com.solvirel.api.models.DiscoverModule.ModuleType.hero_interest.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.moduleHeroInterest;
    }

    @Override
    public void bindViewHolder(DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter tracker) {
        bindHeroInterest((CarouselModule)module, (HeroInterestViewHolder)holder, position, tracker);
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule module) {
        // A module is valid only with a non-empty title and exactly one interest that has at least
        // one content type; bindHeroInterest relies on this.
        return !TextUtils.isEmpty(module.getTitle()) &&
                module.getInterests() != null && module.getInterests().length == 1 &&
                module.getInterests()[0].getAvailableContentTypes() != null &&
                module.getInterests()[0].getAvailableContentTypes().length > 0;
    }

    @Override
    public String toString() {
        return "HeroInterestHandler: currentContentType " + (currentContentType != null ? currentContentType.getTitle() + "_" + currentContentType.getSubtitle() : "null");
    }

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule apiModule, DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, apiModule, metadata).createDefaultTracker();
    }

    @Override
    public HeroInterestViewHolder createViewHolder(View itemView) {
        return new HeroInterestViewHolder(itemView);
    }

    private void updateTitleLayout(HeroInterestViewHolder holder, Interest2 interest) {
        // Reports titleView's bottom with the interest title and the current type's title, read
        // when this runs rather than at bind time.
        host.onItemTitleChanged(holder.titleView.getBottom(), interest.getTitle(), currentContentType.getTitle());
    }

    /**
     * Both click handlers delegate to showContentTypeMenu with the handler's current content type.
     */
    private void onPopupButtonClick(HeroInterestViewHolder holder, CarouselModule module, ContentType[] contentTypes, PopupMenu popupMenu, View view) {
        showContentTypeMenu(holder, module, currentContentType, contentTypes, popupMenu);
    }

    private void onTitleClick(HeroInterestViewHolder holder, CarouselModule module, ContentType[] contentTypes, PopupMenu popupMenu, View view) {
        showContentTypeMenu(holder, module, currentContentType, contentTypes, popupMenu);
    }

    /**
     * Menu items carry only titles, so a pick is matched back to its ContentType by title; with
     * duplicate titles the first match wins.
     */
    protected PopupMenu createContentTypeMenu(final ContentType[] contentTypes, final CarouselModule module, final HeroInterestViewHolder holder) {
        final PopupMenu popupMenu = new PopupMenu(getFragment().getContext(), holder.contentTypeView);

        for (ContentType contentType : contentTypes) {
            popupMenu.getMenu().add(contentType.getTitle());
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                for (ContentType ct : contentTypes) {
                    if (item.getTitle().equals(ct.getTitle())) {
                        // The change is logged with the old type before currentContentType is
                        // replaced.
                        SolvirelAnalytics.DiscoverAnalytics.logHeroInterestFilterChanged(getCurrentContentType(), ct);

                        setCurrentContentType(ct);
                        holder.contentTypeView.setText(getCurrentContentType().getTitle());
                        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(module.getMetadata().getTrackingId(), ct.getAnalyticsId());

                        // The host receives filters built for the chosen type.
                        host.onFiltersChanged(new DocumentFiltersWrapper(ct));
                        return true;
                    }
                }
                // No type matched the title, so the click is not consumed.
                return false;
            }
        });

        return popupMenu;
    }

    protected void showContentTypeMenu(HeroInterestViewHolder holder, CarouselModule currentModule, ContentType clickedContentType, ContentType[] contentTypes, PopupMenu popupMenu) {
        // Opening the menu hides the tooltip and sets the shown flag, so the bind counter stops
        // and no tooltip is scheduled again.
        holder.tooltipView.setVisibility(View.GONE);
        PreferencesUtil.getDefaultPreferences().edit().putBoolean("has_shown_hero_interest_tooltip", true).apply();
        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(currentModule.getMetadata().getTrackingId(), clickedContentType.getAnalyticsId());
        popupMenu.show();

        // After the menu opens, a recommendation view is logged for every type in it.
        for (ContentType contentType : contentTypes) {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationView(currentModule.getMetadata().getTrackingId(), contentType.getAnalyticsId());
        }
    }

    private ContentType getCurrentContentType() {
        return currentContentType;
    }

    private void setCurrentContentType(ContentType newType) {
        currentContentType = newType;
    }
}
