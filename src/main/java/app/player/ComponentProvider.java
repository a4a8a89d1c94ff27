package app.player;

import app.di.Component;

/**
 * Gives access to the Component from app.di.
 */
public interface ComponentProvider {

    Component getComponent();
}
