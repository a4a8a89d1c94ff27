// kotlinx.serialization's SerializationStrategy (of any value) under the short name the code uses; hands on to the served library.
package zp

typealias k_2 = kotlinx.serialization.SerializationStrategy<*>
