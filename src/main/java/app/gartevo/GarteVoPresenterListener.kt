package app.gartevo

/**
 * Hears taps on the reader's end-of-reading banner ([GarteVoView]).
 */
interface GarteVoPresenterListener {
    fun onBannerClicked()
}
