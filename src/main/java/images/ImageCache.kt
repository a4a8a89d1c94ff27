package images

/** An image cache that the audio module provides. */
interface ImageCache
