/*
 * Models brightness updates as either a committed change carrying an auto-brightness flag and
 * level, or a preview carrying only a level.
 */
package app.reader.epub

sealed class BrightnessState {
    abstract val isAutoBrightnessEnabled: Boolean

    abstract val brightnessLevel: Int

    data class BrightnessChange(
        override val isAutoBrightnessEnabled: Boolean,
        override val brightnessLevel: Int,
    ) : BrightnessState()

    data class BrightnessPreview(
        override val brightnessLevel: Int,
    ) : BrightnessState() {
        /**
         * A preview always reports auto-brightness as off.
         */
        override val isAutoBrightnessEnabled: Boolean = false
    }
}
