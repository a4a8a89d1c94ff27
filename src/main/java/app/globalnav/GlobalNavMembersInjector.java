/*
 * Static setters that write six dependencies straight into GlobalNavViewModel's fields, one field
 * per method, with no null checks. Because the view model lives in another package and is not a
 * superclass, those fields must be public for these assignments to compile. The class is abstract
 * and holds no state; parameter names differ from field names, so match by type and method name.
 */
package app.globalnav;

import app.data.AppRepository;
import app.docs.filter.ChangeFilter;
import logging.Logger;
import navigation2.NavigationEvents;
import navigation2.NavigationState;
import app.viewer.events.MiniPlayerVisibilityEvents;

import com.solvirel.app.globalnav.GlobalNavViewModel;

import dagger.MembersInjector;

public abstract class GlobalNavMembersInjector implements MembersInjector<GlobalNavViewModel> {
    public static void injectDataGateway(GlobalNavViewModel instance, AppRepository dataRelay) {
        instance.dataGateway = dataRelay;
    }

    public static void injectLogger(GlobalNavViewModel instance, Logger utils) {
        instance.logger = utils;
    }

    public static void injectNavigateTabCase(GlobalNavViewModel instance, NavigationEvents navigateTabState) {
        instance.navigateTabCase = navigateTabState;
    }

    public static void injectNewInSavedCase(GlobalNavViewModel instance, ChangeFilter newInSavedState) {
        instance.newInSavedCase = newInSavedState;
    }

    public static void injectViewAudioMiniPlayerVisibility(GlobalNavViewModel instance, MiniPlayerVisibilityEvents viewAudioMiniPlayerVisibilityState) {
        instance.viewAudioMiniPlayerVisibility = viewAudioMiniPlayerVisibilityState;
    }

    public static void injectViewGlobalNavCase(GlobalNavViewModel instance, NavigationState viewGlobalNavState) {
        instance.viewGlobalNavCase = viewGlobalNavState;
    }
}
