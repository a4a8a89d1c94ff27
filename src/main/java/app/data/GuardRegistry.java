/*
 * Lets callers register and unregister a NavigationGuard; implementations decide how guards are
 * stored.
 */
package app.data;

public interface GuardRegistry {
    void addGuard(NavigationGuard navigationGuard);
    void removeGuard(NavigationGuard navigationGuard);
}
