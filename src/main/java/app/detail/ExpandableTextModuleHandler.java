/*
 * Renders an expandable_text discover module as a card with a title, an HTML subtitle clipped to
 * five lines and an expand button, and opens the full text on its own screen. handles() and
 * hasValidData() decide whether a module is shown at all, createModule() wraps its data in a
 * default tracker, createViewHolder() looks up the three views, and bindViewHolder() casts and
 * forwards to bindExpandableText(). A tap logs the click and starts TextDetailFragment with
 * arguments built by TextDetailFragment.createArguments().
 */
package app.detail;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.SolvirelAnalytics;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;

import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.analytics.recycler.AnalyticsAdapter;
import app.resources.AppResourceIds;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.util3.ViewUtils;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.util.SingleFragmentActivity;

public class ExpandableTextModuleHandler extends ModuleHandler {
    /**
     * Sets both texts right away but defers the expand-button decision until the subtitle has a
     * size, because the line count only exists after layout.
     */
    public void bindExpandableText(final CarouselModule carouselModule, final ExpandableTextViewHolder expandableTextViewHolder, int i, AnalyticsAdapter analyticsAdapter) {
        final DiscoverModule moduleData = carouselModule.getModuleData();
        expandableTextViewHolder.titleView.setText(moduleData.getTitle());
        // The subtitle is parsed as HTML, so tags style the text instead of showing literally; the
        // detail screen renders it the same way.
        expandableTextViewHolder.subtitleView.setText(Html.fromHtml(moduleData.getSubtitle()));
        // Once laid out, show the expand button only when the text runs past five lines
        ViewUtils.getSizeWhenReady(expandableTextViewHolder.subtitleView, true, new ViewUtils.ViewSizeCallback() {
            @Override
            public void onSizeReady(View view, int width, int height) {
                // Lines are counted before the five-line clamp below is applied in this callback:
                // eight lines of text shows the button, five or fewer hides it.
                if (expandableTextViewHolder.subtitleView.getLineCount() > 5) {
                    // 0 is View.VISIBLE.
                    expandableTextViewHolder.expandButton.setVisibility(0);
                } else {
                    // 8 is View.GONE, so the button also takes no space in the card.
                    expandableTextViewHolder.expandButton.setVisibility(8);
                }
                expandableTextViewHolder.subtitleView.setMaxLines(5);
            }
        });
        // Replaces any listener from an earlier bind, so a recycled holder always opens the module
        // bound last.
        expandableTextViewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvirelAnalytics.ModuleAnalytics.logModuleClick(carouselModule);
                // The referrer joins the module's view event name with the module type and is
                // passed to the detail screen as an argument.
                String referrer = SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(carouselModule.getMetadata().getViewEventListener(), moduleData.getType());
                // getFragment() must still be attached at tap time, since Fragment.getString()
                // throws IllegalStateException without a context.
                SingleFragmentActivity.Builder.forClass(TextDetailFragment.class).setTitle(ExpandableTextModuleHandler.this.getFragment().getString(AppResourceIds.expandableTextTitle)).setShowGlobalNav(false).addArguments(TextDetailFragment.createArguments(moduleData, referrer)).start(ExpandableTextModuleHandler.this.getFragment().getActivity());
            }
        });
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule baseModule, FilterViewHolder filterViewHolder, int i, AnalyticsAdapter analyticsAdapter) {
        // The casts assume the caller pairs this handler's modules with its own holders; any other
        // type throws ClassCastException.
        bindExpandableText((CarouselModule) baseModule, (ExpandableTextViewHolder) filterViewHolder, i, analyticsAdapter);
    }

    @Override
    public CarouselModule createModule(DiscoverModule discoverModule, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata discoverModuleMetadata) {
        return new DiscoverTrackerFactory(this, discoverModule, discoverModuleMetadata).createDefaultTracker();
    }

    @Override
    public ExpandableTextViewHolder createViewHolder(View view) {
        return new ExpandableTextViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain the title, subtitle and expandButton ids that the view holder
        // looks up.
        return ResTypeD.moduleExpandableText;
    }

    @Override
    public boolean handles(DiscoverModule discoverModule) {
        // Exact, case-sensitive match against the enum constant's name; a null type gives false
        // rather than an exception.
        return DiscoverModule.ModuleType.expandable_text.name().equals(discoverModule.getType());
    }

    @Override
    public boolean hasValidData(DiscoverModule discoverModule) {
        // TextUtils.isEmpty treats null and empty alike, so a module missing either text is
        // rejected; whitespace-only text still passes.
        return !TextUtils.isEmpty(discoverModule.getTitle()) && !TextUtils.isEmpty(discoverModule.getSubtitle());
    }

    public ExpandableTextModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public String toString() {
        return "ExpandableTextModuleHandler";
    }

    static class ExpandableTextViewHolder extends FilterViewHolder {
        public final Button expandButton;
        public final TextView subtitleView;
        public final TextView titleView;

        public ExpandableTextViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(ResourceIds.title);
            this.subtitleView = (TextView) view.findViewById(ResourceIds.subtitle);
            this.expandButton = (Button) view.findViewById(ResourceIds.expandButton);
        }
    }
}
