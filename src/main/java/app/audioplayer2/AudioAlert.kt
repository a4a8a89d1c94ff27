package app.audioplayer2

/** The playback warnings AudioPlayerNags may raise before or during listening. */
enum class AudioAlert {
    MOBILE_DATA_STREAM,
    BATTERY_SAVER_ON,
    BATTERY_RESTRICTED_ON,
    DOWNLOAD_EXPIRING,
    DOWNLOAD_EXPIRED,
    DOWNLOAD_EXPIRED_NO_INTERNET
}
