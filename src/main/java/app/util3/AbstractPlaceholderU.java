/*
 * An empty abstract class with no fields or methods, usable only through subclasses.
 */
package app.util3;

public abstract class AbstractPlaceholderU {
}
