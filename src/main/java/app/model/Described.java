package app.model;

/**
 * This has the same getter as Labeled2, so a class implementing both satisfies them with one
 * method.
 */
public interface Described {
    String getControlGroup();
}
