/*
 * Declares a Launcher whose input and result are both kotlin.Unit.
 */
package app.checkout;

import app.base.Launcher;

public interface DeleteView extends Launcher<kotlin.Unit, kotlin.Unit> {
}
