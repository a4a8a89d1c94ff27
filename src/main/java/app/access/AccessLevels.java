/*
 * Classifies an AccessInfo by comparing its level number with fixed values: level 1 counts as
 * preview and level 2 as full access.
 */
package app.access;

import com.solvirel.api.models.AccessInfo;

public class AccessLevels {
    private static final int PREVIEW_ACCESS_LEVEL = 1;

    public static boolean isPreview(AccessInfo accessInfo) {
        return verifyAccessLevel(accessInfo, PREVIEW_ACCESS_LEVEL);
    }

    public static boolean isFullAccess(AccessInfo accessInfo) {
        return verifyAccessLevel(accessInfo, 2);
    }

    /**
     * Returns false when the info or its level is null; otherwise it is true only on exact
     * equality, so a level of 3 matches neither helper.
     */
    public static boolean verifyAccessLevel(AccessInfo accessInfo, int compareTo) {
        return accessInfo != null
                && accessInfo.getAccessLevel() != null
                && accessInfo.getAccessLevel().getLevel() == compareTo;
    }
}
