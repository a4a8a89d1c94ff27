/*
 * Member-free class whose instances carry no data beyond their type.
 */
package app.events;

public class EmptyMarker {
}
