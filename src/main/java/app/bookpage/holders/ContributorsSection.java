/*
 * Fills the flow section with contributor profile chips taken from the document's contributions
 * list. FlowSection drives the binding, and this class supplies the items, builds one
 * ContributorProfile per contribution and takes the title from a string resource. It also opens
 * the contributor's profile on a tap and supplies a ContributionsFragment for the more button.
 */
package app.bookpage.holders;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.ui.ContributorProfile;

import app.bookpage2.ContributionsFragment;
import app.resources.AppResourceIds;
import app.util3.ProfileNavigator;

import java.util.List;

public class ContributorsSection extends FlowSection {

    public ContributorsSection(BookPageFragment fragment, View view) {
        super(fragment, view);
    }

    /**
     * Calls size() directly, so the document must return a list rather than null.
     */
    public static boolean hasContributions(Document document) {
        return document.getContributionsList().size() > 0;
    }

    /**
     * Every contribution gets a new profile view on the fragment's activity. Since this never
     * returns null, every contribution counts toward FlowSection's chip limit.
     */
    public View createProfileView(ContributionLegacy contribution) {
        ContributorProfile result = new ContributorProfile(bookPageFragment.getActivity());
        result.setupValuesWithUser(contribution);
        return result;
    }

    public void openContributor(ContributionLegacy contribution) {
        // Navigates using the contribution's user, not the contribution itself.
        ProfileNavigator.openProfile(bookPageFragment.getActivity(), contribution.getUser());
    }

    @Override
    public List getItems(Document document) {
        return document.getContributionsList();
    }

    @Override
    public View createChipView(Object item) {
        return createProfileView((ContributionLegacy) item);
    }

    @Override
    public String getTitle(Document document) {
        return bookPageFragment.getString(AppResourceIds.contributorsTitle);
    }

    @Override
    public void onItemClicked(Object item) {
        openContributor((ContributionLegacy) item);
    }

    @Override
    protected void onMoreClicked(Document document) {

    }

    @Override
    protected Fragment createFragment(Document document) {
        return ContributionsFragment.newInstance(document, getTitle(document));
    }

}
