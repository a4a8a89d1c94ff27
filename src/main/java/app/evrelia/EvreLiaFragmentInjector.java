/*
 * Assigns the injected HomeContentTypeStore to EvreLiaFragment's package-visible homeNavigator
 * field, as a static Dagger members-injection helper.
 */
package app.evrelia;

import dagger.MembersInjector;

import com.solvirel.app.home.HomeContentTypeStore;

public abstract class EvreLiaFragmentInjector implements MembersInjector<EvreLiaFragment> {

    public static void setHomeNavigator(EvreLiaFragment instance, HomeContentTypeStore homeNavigator) {
        instance.homeNavigator = homeNavigator;
    }
}
