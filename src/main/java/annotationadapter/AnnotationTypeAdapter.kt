package annotationadapter

import com.google.gson.n_2
import com.google.gson.w_2
import com.solvirel.dataia.room.model.AnnotationType
import la.*
import la.b_2
import la.c_2

class AnnotationTypeAdapter : w_2<AnnotationType>() {

    /**
     * Only a STRING token is accepted. Any other token, or a string that fromApiString maps to
     * null, throws n_2.
     */
    override fun read(reader: a_2): AnnotationType {
        return if (reader.U0() == b_2.STRING) {
            AnnotationType.Companion.fromApiString(reader.t0())
        } else {
            null
        } ?: throw n_2("null or invalid type for Annotation")
    }

    fun writeAnnotationType(writer: c_2, type: AnnotationType?) {
        writer.b1(type?.toStringForApi())
    }

    override fun write(writer: c_2, value: AnnotationType?) {
        writeAnnotationType(writer, value)
    }

}
