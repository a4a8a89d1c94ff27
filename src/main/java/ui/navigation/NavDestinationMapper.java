package ui.navigation;

import com.solvirel.domain.entities.NavigationDestinations;
import com.solvirel.navigationia.transformer.IntentNavDestination;

import kotlin.reflect.KClass;

public interface NavDestinationMapper {
    IntentNavDestination toIntentDestination(NavigationDestinations destination);

    /**
     * Takes and returns raw KClass, so the result's type is unchecked here.
     */
    KClass mapType(KClass uiEffect);
}
