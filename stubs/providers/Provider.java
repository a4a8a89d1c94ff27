package providers;

/** Stand-in: javax.inject.Provider under the name the Dagger factories use. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
