/*
 * Injects a DocumentNavigator, a SaveConfirmation, a Logger2 and Resources into
 * ArticleListViewModel by assigning its fields from static methods, in Dagger's MembersInjector
 * style. The four methods are independent, may run in any order and do not check for null.
 */
package app.inject.profile;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.docaction.DocumentNavigator;
import app.docs.filter.SaveConfirmation;
import logging.Logger2;

public abstract class ProfileMembersInjector implements MembersInjector<ArticleListViewModel> {
    public static void injectFirstDependency(ArticleListViewModel instance,
                                             DocumentNavigator documentNavigator) {
        instance.documentNavigator = documentNavigator;
    }

    public static void injectSecondDependency(ArticleListViewModel instance,
                                              SaveConfirmation saveConfirmation) {
        instance.saveConfirmation = saveConfirmation;
    }

    public static void injectThirdDependency(ArticleListViewModel instance, Logger2 logger) {
        instance.logger = logger;
    }

    public static void injectFourthDependency(ArticleListViewModel instance,
                                              Resources resources) {
        instance.resources = resources;
    }
}
