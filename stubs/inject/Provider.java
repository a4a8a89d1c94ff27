package inject;

/** Stand-in: javax.inject.Provider under the name the Dagger factories use; the same thing as In.a_2. */
public interface Provider<T> extends In.a_2<T> {
}
