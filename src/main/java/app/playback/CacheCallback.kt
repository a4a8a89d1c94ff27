package app.playback

import java.util.UUID

/** The DRM scheme protecting an audio source. */
enum class CacheCallback(val uuid: UUID) {
    WIDEVINE(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")),
}
