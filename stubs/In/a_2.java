package In;

/** Stand-in: javax.inject.Provider under the short name the Dagger factories use. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
