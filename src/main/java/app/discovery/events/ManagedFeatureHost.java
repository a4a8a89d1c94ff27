/*
 * Fixes Launcher's type arguments to kotlin.Unit and Boolean, and adds no members.
 */
package app.discovery.events;

import app.base.Launcher;

public interface ManagedFeatureHost extends Launcher<kotlin.Unit, Boolean> {
}
