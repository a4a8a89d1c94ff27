package app.inject;

/**
 * Hands the generated factories a binding of the graph; get() returns the bound value, a new one or a shared one as the binding's scope says.
 */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {}
