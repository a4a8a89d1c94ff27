/*
 * Declares a launcher that takes a JalmeZa inside a JalmeZaHolder and returns one DevChoice.
 */
package dev.features

import app.base.Launcher
import app.model.JalmeZa

interface JalmeZaSettings : Launcher<JalmeZaSettings.JalmeZaHolder, JalmeZaSettings.DevChoice> {
  sealed class DevChoice {
    object DefaultChoice : DevChoice()

    class ChoiceValue(private val choice: String) : DevChoice()

    object ClearChoice : DevChoice()

    class InputChoice(private val input: String) : DevChoice()

    /**
     * Only this variant exposes its payload; the others keep theirs private, so callers tell them
     * apart by type alone.
     */
    class BooleanChoice(val enabled: Boolean) : DevChoice()

    class InputBooleanChoice(private val enabled: Boolean, private val input: String) : DevChoice()
  }

  class JalmeZaHolder(val jalmeZa: JalmeZa)
}
