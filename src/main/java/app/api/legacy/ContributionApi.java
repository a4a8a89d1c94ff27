/*
 * Declares paged fetching, id lookup and saving of ContributionLegacy records; no implementation
 * is given here.
 */
package app.api.legacy;

import com.solvirel.api.models.legacy.ContributionLegacy;

import java.util.List;

public interface ContributionApi {
    List<ContributionLegacy> fetchByPage(int page);

    long getContributionId(ContributionLegacy contribution);

    void save(ContributionLegacy contribution);
}
