// Stand-in for Facebook's Rebound spring library (not served): what a spring tells its listeners.
package com.facebook.rebound;

public interface SpringListener {
    void onSpringUpdate(Spring spring);
}
