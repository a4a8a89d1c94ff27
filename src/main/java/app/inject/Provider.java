package app.inject;

/**
 * A binding of the graph as the factories and the view-model map receive it; get() returns the bound value.
 */
public interface Provider<T> extends javax.inject.Provider<T> {}
