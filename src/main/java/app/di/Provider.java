package app.di;

/**
 * A binding of the graph as the playlist router receives it; get() returns the bound value.
 */
public interface Provider<T> extends javax.inject.Provider<T> {}
