package app.data;

import com.solvirel.domain.entities.NavigationDestinations;

import kotlin.coroutines.Continuation;

public interface NavigationGuard {
    boolean canNavigate(NavigationDestinations navigationDestinations);
    boolean hasPendingNavigation();
    /**
     * This is the only guard member that suspends. The other checks return at once.
     */
    Object navigateWithGuard(NavigationDestinations navigationDestinations, Continuation continuation);
    boolean isBlocked();
    /**
     * The boxed Integer admits null, so implementations receive nullable tab values.
     */
    boolean isTabAllowed(Integer num);
}
