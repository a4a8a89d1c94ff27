package app.player

import H6.e_2

class DefaultAudioAttributesProvider : ComponentProvider {

	// Builds new attributes on every access
	override val component: e_2
		get() = e_2.e_3().run {
			f(1)
			c(1)
			a()
	}
}
