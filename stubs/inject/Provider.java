package inject;

/** Stand-in: javax.inject.Provider under the name the Dagger factories use; the same thing as In.a_2 and app.di.Provider. */
public interface Provider<T> extends In.a_2<T>, app.di.Provider<T> {
}
