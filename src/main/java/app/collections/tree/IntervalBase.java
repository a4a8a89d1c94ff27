/*
 * Empty abstract class; it adds no members or behavior to subclasses.
 */
package app.collections.tree;

public abstract class IntervalBase {
}
