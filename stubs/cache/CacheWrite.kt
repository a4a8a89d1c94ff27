// Stand-in: Coil's crossfade drawable under the name the crossfade strategy uses; hands on to coil.drawable.CrossfadeDrawable.
package cache

typealias CacheWrite = coil.drawable.CrossfadeDrawable
