/*
 * Sends one fixed debug message saying the items loaded; takes no input.
 */
package app.preview2

import com.fullstory.instrumentation.InstrumentInjector

internal fun ItemsLoadedLogger() {
    InstrumentInjector.log_d("ComposeComponentsFragment", "ComposeContent: Items Loaded")
}
