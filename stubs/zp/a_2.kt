// kotlinx.serialization's DeserializationStrategy under the short name the code uses; hands on to the served library.
package zp

typealias a_2<T> = kotlinx.serialization.DeserializationStrategy<T>
