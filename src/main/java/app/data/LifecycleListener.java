/*
 * Callbacks an implementer receives when something starts and stops.
 */
package app.data;

public interface LifecycleListener {

    void onStart();

    void onStop();
}
