/*
 * Full-page list of a document's contributors, built on FlowListFragment. getItems returns the
 * document's contributions, and createItemView makes a profile box for each one that opens that
 * contributor's profile when tapped.
 */
package app.bookpage2;

import android.os.Bundle;
import android.view.View;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.app.ui.ContributorProfile;

import app.util3.ProfileNavigator;

import java.util.List;

public class ContributionsFragment extends FlowListFragment<ContributionLegacy> {

    /**
     * The "document" and "title" keys match what BaseDocumentFragment.onCreate and
     * FlowListFragment.onCreateView read back.
     */
    public static ContributionsFragment newInstance(Document document, String title) {
        final ContributionsFragment instance = new ContributionsFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("document", document);
        arguments.putString("title", title);
        instance.setArguments(arguments);

        return instance;
    }

    @Override
    protected List<ContributionLegacy> getItems() {
        return document.getContributionsList();
    }

    @Override
    protected View createItemView(final ContributionLegacy contribution) {
        final ContributorProfile box = new ContributorProfile(getActivity());
        box.setupValuesWithUser(contribution);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile from the hosting activity. No analytics event is logged here,
                // unlike the contributor tap on the details screen.
                ProfileNavigator.openProfile(getActivity(), contribution.getUser());
            }
        });

        return box;
    }
}
