package imaging

import images.ImageCache

/** The image loader, provided as the audio module's ImageCache. */
interface ImageRequest : ImageCache
