package annotationadapter

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.solvirel.dataia.room.model.AnnotationType
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AnnotationTypeAdapter : TypeAdapter<AnnotationType>() {

    /**
     * Only a STRING token is accepted. Any other token, or a string that fromApiString maps to
     * null, throws JsonParseException.
     */
    override fun read(reader: JsonReader): AnnotationType {
        return if (reader.peek() == JsonToken.STRING) {
            AnnotationType.Companion.fromApiString(reader.nextString())
        } else {
            null
        } ?: throw JsonParseException("null or invalid type for Annotation")
    }

    fun writeAnnotationType(writer: JsonWriter, type: AnnotationType?) {
        writer.value(type?.toStringForApi())
    }

    override fun write(writer: JsonWriter, value: AnnotationType?) {
        writeAnnotationType(writer, value)
    }

}
