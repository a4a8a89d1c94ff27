/*
 * A screen launcher type whose input and output are both kotlin.Unit.
 */
package ui.contracts;

import app.base.Launcher;

public interface ScreenContract extends Launcher<kotlin.Unit, kotlin.Unit> {}
