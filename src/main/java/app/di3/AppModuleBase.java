/*
 * An empty abstract type with no members; it cannot be instantiated itself.
 */
package app.di3;

public abstract class AppModuleBase {}
