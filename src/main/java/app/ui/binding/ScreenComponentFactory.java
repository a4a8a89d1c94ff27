package app.ui.binding;

import screen.ScreenArgs;

import component.ScreenComponent;

public interface ScreenComponentFactory {
    /**
     * Builds a screen component instance from a screen argument builder.
     */
    ScreenComponent.Instance create2(ScreenArgs.Builder builder);
}
