package app.util2;

/**
 * A screen that registers its NavigationGraph with the navigation system when it starts.
 */
public interface NavigationGraphHost {
    NavigationGraph getNavigationGraph();
}
