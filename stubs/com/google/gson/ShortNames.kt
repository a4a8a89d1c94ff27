// Stand-in: Gson's types under the short names the code uses; each is the com.google.gson type.
package com.google.gson

typealias n_2 = JsonParseException

typealias r_2 = JsonSyntaxException

typealias k_2 = JsonIOException

typealias w_2<T> = TypeAdapter<T>
