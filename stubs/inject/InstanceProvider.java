package inject;

/** Stand-in: javax.inject.Provider under the name the Dagger factories use. */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
