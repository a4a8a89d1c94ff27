package app.injection;

/**
 * A binding of the graph as the content factories receive it; get() returns the bound value.
 */
public interface Provider<T> extends javax.inject.Provider<T> {}
