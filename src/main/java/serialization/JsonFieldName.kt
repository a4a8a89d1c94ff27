package serialization

/** Gson's field-name annotation under the name these models import, so Gson honours the names. */
typealias JsonFieldName = com.google.gson.annotations.SerializedName
