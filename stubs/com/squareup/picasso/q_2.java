// Reaches the memory cache that Picasso keeps package-private (Picasso is served: this hands on to
// it); the short names are the ones app/picasso/PicassoCacheManager.kt calls.
package com.squareup.picasso;

public final class q_2 {
    private q_2() {}

    /** Empties the picasso instance's memory cache. */
    public static void a(Picasso picasso) {
        picasso.cache.clear();
    }

    /** The bytes that the picasso instance's memory cache holds. */
    public static int b(Picasso picasso) {
        return picasso.cache.size();
    }
}
