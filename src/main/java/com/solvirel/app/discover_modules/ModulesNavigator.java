/*
 * Static entry points that open content screens. Most build a ModulesActivity intent through its
 * Builder with a matching ApiRequest and start it with GlobalNavHelper.startActivityWithNav,
 * passing false. The interest document list and the issue screen instead go through
 * SingleFragmentActivity with an argument bundle. The ApiRequest chosen here decides, through its
 * path, which fragment ModulesActivity shows.
 */
package com.solvirel.app.discover_modules;

import app.globalnav.GlobalNavHelper;

import app.library2.DocumentListFragment;

import app.model.MagazineLinkKey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.Interest2;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.magazines.ObnoRenWithArticleListFragment;

public abstract class ModulesNavigator {
    /**
     * A null content type yields a null title, which the Builder leaves out of the intent.
     */
    public static void openContentTypeModules(Activity activity, ContentType contentType) {
        GlobalNavHelper.startActivityWithNav(activity, new ModulesActivity.Builder(activity, ApiRequest.AllInterestsRequest.create(contentType))
                .contentType(contentType)
                .pageTitle(contentType != null ? contentType.getTitle() : null)
                .build(), false);
    }

    public static void openModule(Activity activity, Interest2 module) {
        openModuleWithContentType(activity, module, null);
    }

    public static void openModuleWithContentType(Activity activity, Interest2 interest, ContentType contentType) {
        // The interest's resolved content type replaces the passed one, so the request and the
        // extras both use the same value.
        contentType = interest.getContentType(contentType);
        GlobalNavHelper.startActivityWithNav(activity, new ModulesActivity.Builder(activity, ApiRequest.InterestRequest.create(interest.getId(), contentType))
                .interestId(interest.getId())
                .contentType(contentType)
                .pageTitle(interest.getTitle())
                .scrollingTitle(true)
                .build(), false);
    }

    /**
     * interest_id is always put; content type, title and sort type are added only when non-null,
     * and the title also labels the screen.
     */
    public static void openInterestFragment(Activity activity, int interestId, ContentType contentType, String title, String interestSortType) {
        Bundle args = new Bundle();
        args.putInt("interest_id", interestId);
        if (contentType != null) {
            args.putParcelable("content_type", contentType);
        }
        if (title != null) {
            args.putString("title", title);
        }
        if (interestSortType != null) {
            args.putString("sort_type", interestSortType);
        }
        SingleFragmentActivity.Builder.forClass(DocumentListFragment.class)
                .setTitle(title).addArguments(args).start(activity);
    }

    /**
     * The issue id is stored under the key from MagazineLinkKey.ISSUE_ID.
     */
    public static void openObnoRen(Activity activity, String title, int issueId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(MagazineLinkKey.ISSUE_ID.getValue(), issueId);

        SingleFragmentActivity.Builder.forClass(ObnoRenWithArticleListFragment.class)
                .addArguments(bundle)
                .setTitle(title)
                .start(activity);
    }

    /**
     * Only builds the user-profile intent, with the user id and page title; openInterestModules
     * starts it.
     */
    private static Intent buildModulesIntent(Activity activity, int userId, String getPageTitle) {
        return new ModulesActivity.Builder(activity, ApiRequest.UserProfileRequest.create(userId))
                .userId(userId)
                .pageTitle(getPageTitle)
                .build();
    }

    public static void openInterestModules(Activity activity, int userId, String getPageTitle) {
        Intent intent = buildModulesIntent(activity, userId, getPageTitle);
        GlobalNavHelper.startActivityWithNav(activity, intent, false);
    }

    /**
     * No page title is set here, so the intent carries none.
     */
    public static void openModulesWithFlag(Activity activity, boolean personalize, int userId) {
        GlobalNavHelper.startActivityWithNav(activity,
                new ModulesActivity.Builder(activity, ApiRequest.ArticlePublicationRequest.create(personalize, userId))
                        .scrollingTitle(true)
                        .build(), false);
    }
}
