/*
 * Sealed hierarchy of reader-settings events and options, so a when over ReaderSetting can be
 * exhaustive. Opened and closed are singletons; brightness splits into a change and a preview
 * sharing abstract fields. Other options are data classes, most with an isSelected flag defaulting
 * to false.
 */
package app.model

sealed class ReaderSetting {

	object ReaderSettingsOpened : ReaderSetting()
	object ReaderSettingsClosed : ReaderSetting()

	sealed class BrightnessSetting : ReaderSetting(){
		abstract val isAutoBrightnessEnabled: Boolean
		abstract val brightnessLevel: Int

		data class BrightnessChange(
			override val isAutoBrightnessEnabled: Boolean,
			override val brightnessLevel: Int
		) : BrightnessSetting()

		data class BrightnessPreview(
			override val brightnessLevel: Int
		) : BrightnessSetting(){
			/**
			 * A preview always reports auto-brightness off; only BrightnessChange can carry true.
			 */
			override val isAutoBrightnessEnabled: Boolean = false
		}
	}


	/**
	 * Has no isSelected; the two flags report whether the font can grow or shrink.
	 */
	data class ReaderFontSize(

		val canIncreaseFont:Boolean,
		val canDecreaseFont:Boolean,
		val fontScale:Float

	) : ReaderSetting()


	data class ReaderAlignment(

		val isJustified:Boolean,
		val isSelected: Boolean = false

	) : ReaderSetting()

	data class ReaderFont(
		val fontName: String,
		val fontHumanName: String,
		val fileName:String,
		val isSelected: Boolean = false
	) : ReaderSetting()


	 //Line-Spacing
	data class ReaderLineSpacing(
		val spacingName:String,
		val isSelected: Boolean = false
	) : ReaderSetting()

	data class ReaderScrollDirection(
		val directionName:String,
		val isVertical:Boolean,
		val isSelected: Boolean = false
	): ReaderSetting()

	data class ReaderTheme(
		val themeIndex:Int,
		val themeName:String,
		val isSelected: Boolean = false
	): ReaderSetting()
}
