package json

/** Gson's SerializedName under the name the models use. */
typealias JsonFieldName = com.google.gson.annotations.SerializedName
