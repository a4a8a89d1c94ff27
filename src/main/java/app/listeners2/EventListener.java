/*
 * Interface that fixes both of Launcher's type parameters to kotlin.Unit and adds no members.
 */
package app.listeners2;

import app.base.Launcher;

public interface EventListener extends Launcher<kotlin.Unit, kotlin.Unit> {

}
