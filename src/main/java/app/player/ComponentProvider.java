package app.player;

import H6.e_2;

/**
 * Gives access to the Component from app.di.
 */
public interface ComponentProvider {

    e_2 getComponent();
}
