package fa

/** Gson's SerializedName under the names the models use. */
typealias c_2 = com.google.gson.annotations.SerializedName

typealias JsonFieldName = com.google.gson.annotations.SerializedName
