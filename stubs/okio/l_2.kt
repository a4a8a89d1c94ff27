// The short name that diskcache/DiskCache.kt gives okio's FileSystem (okio is served: this hands
// on to it).
package okio

typealias l_2 = FileSystem
