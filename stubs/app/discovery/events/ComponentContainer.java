// Stand-in for the Firebase components runtime's container (not served): the instances a component's factory reads.
package app.discovery.events;

import inject.Provider;

import java.util.Set;

public interface ComponentContainer {
  <T> T get(Class<T> anInterface);

  <T> Set<T> setOf(Class<T> anInterface);

  <T> Provider<T> getProvider(Class<T> anInterface);

  <T> T getByKey(ExecutorKey<T> key);
}
