/*
 * Fills a citations card for one collection, rebuilding a row per citation and showing or hiding a
 * source-user row. The constructor looks up the four child views once, and bind can run again on
 * the same holder when it is recycled. When a view id provider is given, each citation is logged
 * as viewed on bind and as clicked on tap. Tapping a citation opens its URL in a custom tab.
 * Tapping the source button opens that user's interest modules, titled with the collection title.
 */
package app.discover.modules2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.SolvirelAnalytics;
import app.analytics3.ViewIdProvider;
import app.resources.AppResourceIds;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.util3.IntentUtils;
import com.solvirel.api.models.Message2;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.discover_modules.ModulesNavigator;

public class CitationsViewHolder extends FilterViewHolder {
    public final ViewGroup citationsContainer;
    public final View trustedSourceRow;
    public final TextView trustedSourceText;
    public final Button trustedSourceButton;

    public CitationsViewHolder(View v) {
        super(v);
        citationsContainer = v.findViewById(ResourceIds.citationsContainer);
        trustedSourceRow = v.findViewById(ResourceIds.trustedSourceRow);
        trustedSourceText = v.findViewById(ResourceIds.trustedSourceText);
        trustedSourceButton = v.findViewById(ResourceIds.trustedSourceButton);
    }

    public void bind(final Activity activity, final CollectionLegacy collection, final ViewIdProvider viewIdProvider) {
        // Clearing first stops rows from an earlier bind of this recycled holder from piling up;
        // without it, a collection with 3 citations bound twice would show 6 rows.
        citationsContainer.removeAllViews();
        for (final Message2 citation : collection.getCitations()) {
            // Passing the container with attachToRoot false gives the row the container's layout
            // params, but it is added only below, after its enabled state and listener are set.
            TextView citationView = (TextView) LayoutInflater.from(activity).inflate(ResTypeD.citationItemLayout, citationsContainer, false);
            citationView.setText(citation.getBody());
            // Only a citation with a non-empty URL gets a listener; a null or empty URL leaves the
            // row disabled.
            if (!TextUtils.isEmpty(citation.getUrl())) {
                citationView.setEnabled(true);
                citationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The provider is optional; without it the tap still logs the citation tap
                        // and opens the link.
                        if (viewIdProvider != null) {
                            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(viewIdProvider.getViewId(), citation.getAnalyticsId());
                        }
                        SolvirelAnalytics.CollectionAnalytics.logCitationTapped(collection, citation);
                        IntentUtils.openInCustomTab(activity, citation.getUrl());
                    }
                });
            } else {
                citationView.setEnabled(false);
            }
            citationsContainer.addView(citationView);
            // A view event is logged for each citation on every bind, so rebinding the same
            // collection logs it again.
            if (viewIdProvider != null) {
                SolvirelAnalytics.ModuleAnalytics.logRecommendationView(viewIdProvider.getViewId(), citation.getAnalyticsId());
            }
        }
        // Read once into a final local so the click listener uses the same id that decided the
        // row's visibility.
        final int trustedSourceUserId = collection.getTrustedSourceUserId();
        // An id of zero or below means no source user; the row is then set to GONE so it takes no
        // space in the layout.
        if (trustedSourceUserId > 0) {
            trustedSourceRow.setVisibility(View.VISIBLE);
            // Relies on getTrustedSourceUser returning a user whenever the id is positive; its
            // name or username fills the format string.
            trustedSourceText.setText(activity.getString(AppResourceIds.trustedSourceBy, collection.getTrustedSourceUser().getNameOrUsername()));
            trustedSourceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewIdProvider != null) {
                        // This click is logged under the collection's analytics id rather than a
                        // citation's.
                        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(viewIdProvider.getViewId(), collection.getAnalyticsId());
                    }
                    SolvirelAnalytics.CollectionAnalytics.logTrustedSourceUserTapped(collection, trustedSourceUserId);
                    ModulesNavigator.openInterestModules(activity, trustedSourceUserId, collection.getTitle());
                }
            });
        } else {
            trustedSourceRow.setVisibility(View.GONE);
        }
    }
}
