/*
 * Thin View and Resources extensions. Each view call forwards to an app.view.util function
 * imported under an alias, and the aliases keep the forwarding call apart from the extension of
 * the same name.
 */
package app.resid

import android.content.res.Resources
import android.view.View
import app.view.util.hide as hideView
import app.view.util.setVisible as setViewVisible
import app.view.util.show as showView

fun View.hide() = hideView()

fun View.show() = showView()

/**
 * Forwards to the same function as show.
 */
fun View.viewVisible() = showView()

fun View.setVisible(visible: Boolean = true) = setViewVisible(visible)

/** A tablet has a smallest width of 600 dp or more. */
val Resources.isTablet: Boolean
    get() = configuration.smallestScreenWidthDp >= 600

/**
 * Without this name, the function would clash on the JVM with the static getter of the isTablet
 * property.
 */
@JvmName("isTabletOf")
fun isTablet(resources: Resources): Boolean = resources.isTablet
