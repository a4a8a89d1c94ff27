// The short name that diskcache/DiskCache.kt gives okio's Path (okio is served: this hands on to it).
package okio

typealias U_2 = Path
