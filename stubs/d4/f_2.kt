// Stand-in: Coil's data source of a result (MEMORY_CACHE, DISK, NETWORK, ...) under its short name; hands on to coil.decode.DataSource.
package d4

typealias f_2 = coil.decode.DataSource
