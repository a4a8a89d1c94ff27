// Stand-in for the Firebase components runtime's component (not served): the types it provides, what it needs, and the factory that builds it from a container.
package app.discovery.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashSet;

public final class Component<T> {
  private final Set<Class<? super T>> providedInterfaces;
  private final List<Dependency> dependencies;
  private final Factory<T> factory;
  private final boolean intoSet;

  private Component(Set<Class<? super T>> providedInterfaces, List<Dependency> dependencies, Factory<T> factory, boolean intoSet) {
    this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
    this.dependencies = Collections.unmodifiableList(dependencies);
    this.factory = factory;
    this.intoSet = intoSet;
  }

  @SafeVarargs
  public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    return new Builder<>(anInterface, additionalInterfaces, false);
  }

  /** A component whose instance joins the set of all instances of its type. */
  public static <T> Builder<T> intoSetBuilder(Class<T> anInterface) {
    return new Builder<>(anInterface, new Class[0], true);
  }

  public static <T> Component<T> intoSet(T value, Class<T> anInterface) {
    return intoSetBuilder(anInterface).factory(container -> value).build();
  }

  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public List<Dependency> getDependencies() {
    return dependencies;
  }

  public boolean isIntoSet() {
    return intoSet;
  }

  public T create(ComponentContainer container) {
    return factory.create(container);
  }

  /** Builds the component's instance from what the container holds. */
  public interface Factory<T> {
    T create(ComponentContainer container);
  }

  public static final class Builder<T> {
    private final Set<Class<? super T>> providedInterfaces = new LinkedHashSet<>();
    private final List<Dependency> dependencies = new ArrayList<>();
    private final boolean intoSet;
    private Factory<T> factory;

    /**
     * A null interface goes into the provided set here, unlike the Firebase runtime, whose builder
     * throws NullPointerException for a null interface.
     */
    private Builder(Class<T> anInterface, Class<? super T>[] additionalInterfaces, boolean intoSet) {
      providedInterfaces.add(anInterface);
      providedInterfaces.addAll(Arrays.asList(additionalInterfaces));
      this.intoSet = intoSet;
    }

    /**
     * This stub adds any dependency as given, unlike the Firebase runtime, whose builder throws
     * IllegalArgumentException when a component depends on an interface it provides itself.
     */
    public Builder<T> add(Dependency dependency) {
      dependencies.add(dependency);
      return this;
    }

    public Builder<T> factory(Factory<T> factory) {
      this.factory = factory;
      return this;
    }

    public Component<T> build() {
      if (factory == null) {
        throw new IllegalStateException("Missing required property: factory.");
      }
      return new Component<>(providedInterfaces, dependencies, factory, intoSet);
    }
  }
}
