/*
 * Declares a resettable component that reports events through a Listener whose onEvent carries no
 * data.
 */
package controllers;

public interface Controller {
    void reset();

    void setListener(Listener listener);

    public interface Listener {
        void onEvent();
    }
}
