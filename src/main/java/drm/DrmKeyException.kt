package drm

/** A downloaded item has no saved DRM key set; the cause tells what was missing. */
class DrmKeyException(cause: Throwable) : Exception(cause)
