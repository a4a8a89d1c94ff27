package app.data;

import app.model.Brand;
import app.model.Referrer;

import com.solvirel.domain.entities.NavigationDestinations;

import kotlin.coroutines.Continuation;

public interface NavigationHandler {

    /**
     * Suspending navigation call. Its result comes back as Object under the coroutine convention.
     */
    Object navigate(NavigationDestinations navigationDestinations, Brand brand, Referrer referrer, Continuation continuation);
}
