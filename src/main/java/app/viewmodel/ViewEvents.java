package app.viewmodel;

/**
 * The one-off UI events a view model emits to its screen.
 */
public interface ViewEvents {
}
