package app.data;

import app.model.Brand;

import com.solvirel.domain.entities.NavigationDestinations;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface NavigationController {
    /**
     * Returns the Flow directly without suspending, unlike navigateTo.
     */
    Flow observeDestination();
    Object navigateTo(NavigationDestinations navigationDestinations, Brand crosslinkSource, Continuation continuation);

    // Default-argument bridge: bit 2 of the mask leaves the crosslink source null.
    abstract class NavigatorDefaults {
        /**
         * Only the mask bit with value 2 is read. Example: mask 2 with a non-null source still
         * navigates with a null crosslinkSource. Mask 0 keeps the caller's source.
         */
        public static Object navigateTo(NavigationController navigationController, NavigationDestinations navigationDestinations, Brand crosslinkSource, Continuation continuation, int mask, Object handler) {
            // A non-null handler never reaches navigateTo and always ends in the throw below.
            if (handler == null) {
                if ((mask & 2) != 0) {
                    crosslinkSource = null;
                }
                return navigationController.navigateTo(navigationDestinations, crosslinkSource, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateTo");
        }
    }
}
