/*
 * Fixes Launcher's type arguments to Unit and DocumentInfo2, adding no members.
 */
package app.document.state;

import app.base.Launcher;

public interface EventHandler extends Launcher<kotlin.Unit, app.model.DocumentInfo2> {
}
