package suppliers;

/** Stand-in: Guava's Supplier under the name Suppliers uses. */
public interface Supplier<T> extends com.google.common.base.Supplier<T> {
}
