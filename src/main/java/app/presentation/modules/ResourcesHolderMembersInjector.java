/*
 * Injection hook that assigns the given Resources to a LatestFollowingFilterModule's resources
 * field, replacing any earlier value.
 */
package app.presentation.modules;

import android.content.res.Resources;

import dagger.MembersInjector;

public abstract class ResourcesHolderMembersInjector implements MembersInjector<LatestFollowingFilterModule> {
    public static void setResources(LatestFollowingFilterModule instance, Resources resources) {
        instance.resources = resources;
    }
}
