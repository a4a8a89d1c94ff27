/*
 * Dagger members-injection helper that writes a HomeContentTypeStore straight into
 * HomeFragment.homeContentTypeStore. HomeFragment is in another package, so that field must stay
 * public.
 */
package app.home;

import com.solvirel.app.home.HomeContentTypeStore;
import com.solvirel.app.home.HomeFragment;

import dagger.MembersInjector;

public abstract class HomeAdapterInjector implements MembersInjector {
   public static void injectAdapter(HomeFragment instance, HomeContentTypeStore homeContentTypeStore) {
      instance.homeContentTypeStore = homeContentTypeStore;
   }
}
