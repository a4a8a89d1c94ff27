/*
 * Full-page list of a document's icon interests, built on FlowListFragment. newInstance stores the
 * document, the title, a page-view UUID as text and a referrer. When a tag view is tapped, it
 * opens the interest's module and logs an analytics event built from those arguments plus the
 * interest id.
 */
package app.bookpage2;

import android.os.Bundle;
import android.view.View;

import app.bookpage.holders.IconInterestsSection;
import app.analytics.SolvirelAnalytics.BookPageAnalytics;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.Interest2;
import com.solvirel.app.discover_modules.ModulesNavigator;
import com.solvirel.app.scranalytics.Scranalytics;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IconInterestsFragment extends FlowListFragment<Interest2> {

    public static IconInterestsFragment newInstance(Document document, String title, UUID analyticsId, String referrer) {
        IconInterestsFragment instance = new IconInterestsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("document", document);
        arguments.putString("title", title);
        arguments.putString("page_view_id", analyticsId.toString());
        arguments.putString("referrer", referrer);
        instance.setArguments(arguments);

        return instance;
    }

    @Override
    protected List<Interest2> getItems() {
        return document.getIconInterests();
    }

    @Override
    protected View createItemView(Interest2 interest) {
        // If buildIconView yields null, no listener is set and the null return makes
        // FlowListFragment skip the item.
        View tagView = IconInterestsSection.buildIconView(interest, getContext(), flowLayout);
        if (tagView != null) {
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModulesNavigator.openModule(getActivity(), interest);

                    // The analytics ids are read from the arguments at tap time. page_view_id must
                    // hold the UUID text written by newInstance, or UUID.fromString throws.
                    final Bundle arguments = getArguments();
                    Map<String, String> params = BookPageAnalytics.buildReferrerParams(
                            document.getServerId(),
                            UUID.fromString(arguments.getString("page_view_id")),
                            arguments.getString("referrer")
                    );

                    // The interest id is added under the "tag_d" key on top of the shared referrer
                    // params.
                    params.put("tag_d", String.valueOf(interest.getId()));
                    Scranalytics.logEvent2("BOOKPAGE_WIDGET_TAG", params);
                }
            });
        }

        return tagView;
    }
}
