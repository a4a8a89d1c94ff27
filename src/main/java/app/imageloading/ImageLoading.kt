package app.imageloading

/** Picasso's load callback (onSuccess / onError), under the name the image code imports. */
typealias ImageLoadCallback = com.squareup.picasso.Callback

/** Picasso's bitmap transformation (the thumbnail's corner and border shape), under the name ImageRequest takes. */
typealias ImageScale = com.squareup.picasso.Transformation
