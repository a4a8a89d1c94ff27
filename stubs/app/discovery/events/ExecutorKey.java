// Stand-in for the Firebase components runtime's qualified type (not served): a type under a qualifier annotation, such as its background executor.
package app.discovery.events;

import java.lang.annotation.Annotation;

public final class ExecutorKey<T> {
  private final Class<? extends Annotation> qualifier;
  private final Class<T> type;

  private ExecutorKey(Class<? extends Annotation> qualifier, Class<T> type) {
    this.qualifier = qualifier;
    this.type = type;
  }

  public static <T> ExecutorKey<T> of(Class<? extends Annotation> qualifier, Class<T> type) {
    return new ExecutorKey<>(qualifier, type);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ExecutorKey)) {
      return false;
    }
    ExecutorKey<?> other = (ExecutorKey<?>) o;
    return qualifier.equals(other.qualifier) && type.equals(other.type);
  }

  @Override
  public int hashCode() {
    return 31 * qualifier.hashCode() + type.hashCode();
  }
}
