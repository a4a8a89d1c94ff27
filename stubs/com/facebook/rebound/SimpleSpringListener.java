// Stand-in for Facebook's Rebound spring library (not served): a listener to extend.
package com.facebook.rebound;

public class SimpleSpringListener implements SpringListener {
    @Override
    public void onSpringUpdate(Spring spring) {
    }
}
