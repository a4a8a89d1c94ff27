package app.audioplayer2

/** The audio player's configuration, as the player module provides it. */
interface AudioplayerConfig

/** The one configuration the app runs with. */
object AudioplayerConfigs : AudioplayerConfig
