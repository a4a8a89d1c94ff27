package app.model;

/**
 * The getter signature is the same as in Described, but the two interfaces are unrelated types.
 */
public interface Labeled2 {
    String getControlGroup();
}
