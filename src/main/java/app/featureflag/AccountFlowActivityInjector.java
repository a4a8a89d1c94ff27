/*
 * Dagger member-injection helpers that assign dependencies straight to AccountFlowActivity fields:
 * the AppRepository goes into dataGateway and the HomeNavConfig into navGraph, replacing any
 * earlier values.
 */
package app.featureflag;

import app.data.AppRepository;
import app.navigation.destinations.HomeNavConfig;

import com.solvirel.app.account.AccountFlowActivity;

import dagger.MembersInjector;

public abstract class AccountFlowActivityInjector implements MembersInjector {
    public static void injectAppRepository(AccountFlowActivity activity, AppRepository appRepository) {
        activity.dataGateway = appRepository;
    }

    public static void injectHomeNavConfig(AccountFlowActivity activity, HomeNavConfig homeNavConfig) {
        activity.navGraph = homeNavConfig;
    }
}
