/*
 * Injection hooks for FollowingRecentsModule. setRouter stores a DocumentsNavigation in
 * caseToNavigateToLatestFollowing, and setResourcesHolder stores Resources in resources. Each is a
 * plain, independent assignment.
 */
package app.presentation.modules;

import android.content.res.Resources;

import app.discovery.events.DocumentsNavigation;

import dagger.MembersInjector;

public abstract class ResourcesMembersInjector implements MembersInjector<FollowingRecentsModule> {
    public static void setRouter(FollowingRecentsModule instance, DocumentsNavigation documentsNavigation) {
        instance.caseToNavigateToLatestFollowing = documentsNavigation;
    }

    public static void setResourcesHolder(FollowingRecentsModule instance, Resources resources) {
        instance.resources = resources;
    }
}
