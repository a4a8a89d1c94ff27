package app.api.legacy;

import com.solvirel.api.models.legacy.ContributionLegacy;

import java.util.List;

public interface ContributionApi {
    /**
     * Raw List: the element type is unchecked, so callers must cast.
     */
    List fetchByPage(int page);

    long getContributionId(ContributionLegacy contribution);

    void save(ContributionLegacy contribution);
}
