package com.pspdfkit.internal.core

import android.graphics.RectF
import com.pspdfkit.annotations.measurements.MeasurementPrecision
import com.pspdfkit.annotations.measurements.Scale
import com.pspdfkit.internal.datastructures.QuadrilateralPoints
import com.pspdfkit.internal.fbs.FbsColor
import com.pspdfkit.internal.fbs.FbsCustomData
import com.pspdfkit.internal.fbs.FbsDate
import com.pspdfkit.internal.fbs.FbsEdgeInsets
import com.pspdfkit.internal.fbs.FbsFloat
import com.pspdfkit.internal.fbs.FbsMeasurementPrecision
import com.pspdfkit.internal.fbs.FbsQuad
import com.pspdfkit.internal.fbs.FbsRect
import com.pspdfkit.internal.fbs.FbsScale
import com.pspdfkit.internal.vendor.flatbuffers.FlatBufferBuilder
import com.pspdfkit.utils.EdgeInsets
import com.pspdfkit.utils.PdfLog
import java.util.Date
import java.util.EnumSet
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts between flatbuffer tables and platform or model types; every converter maps null input
 * to null.
 */
internal object FlatbufferConverter {

    /**
     * @param color Flatbuffer color table.
     * @return color as an integer.
     */
    fun colorFromFlatbuffer(color: FbsColor?) = color?.a()

    /**
     * @param color color as an integer.
     * @return color as a Flatbuffer color table.
     */
    fun colorToFlatbuffer(color: Int?, builder: FlatBufferBuilder) = color?.let {
        // toUInt keeps the bit pattern, so an opaque ARGB int such as 0xFF000000 (-16777216) is
        // stored as 4278190080u.
        FbsColor.createColor(builder, it.toUInt())
    }

    /**
     * @param value float value.
     * @return Float from flatbuffer
     */
    fun floatFromFlatbuffer(value: FbsFloat?) = value?.a()

    /**
     * @param value float value.
     * @return Float represented by fbs float table.
     */
    fun floatToFlatbuffer(value: Float?, builder: FlatBufferBuilder) = value?.let {
        FbsFloat.createFloat(builder, it)
    }

    /**
     * @param date Flatbuffer table holding POSIX date in seconds.
     * @return Date in milliseconds.
     */
    fun dateFromFlatbuffer(date: FbsDate?) = date?.a()?.let { Date(it * 1000) }

    /**
     * @param date Date in milliseconds.
     * @return Flatbuffer type holding POSIX date in seconds
     */
    fun dateToFlatbuffer(date: Date?, builder: FlatBufferBuilder) = date?.let {
        // Integer division drops milliseconds: 1500 ms is stored as 1 s and reads back as 1000 ms.
        val seconds = it.time / 1000 // get date in seconds.
        FbsDate.createDate(builder, seconds.toULong())
    }

    /**
     * @param rect Flatbuffer type holding 4 float values to describe a rectangle.
     * @return Android type describing a rectangle
     */
    fun rectFromFlatbuffer(rect: FbsRect?) = rect?.let {
        // RectF takes left, top, right, bottom, so b() is left, d() is top, c() is right and a()
        // is bottom.
        RectF(
                it.b(), it.d(), it.c(), it.a()
        )
    }

    /**
     * @param rect Android type describing a rectangle.
     * @return Flatbuffer type describing rectangle.
     */
    fun rectToFlatbuffer(rect: RectF?, builder: FlatBufferBuilder) = rect?.let {
        // Bottom is passed before right and top.
        FbsRect.createRect(builder, it.left, it.bottom, it.right, it.top)
    }

    /**
     * @param q Flatbuffer type describing quadrilateral.
     * @return QuadrilateralPoints object representing the 4 x,y pairs.
     */
    fun quadFromFlatbuffer(q: FbsQuad?) = q?.let {
        QuadrilateralPoints(
                it.e(), it.f(),

                it.g(), it.h(),

                it.a(), it.b(),

                it.c(), it.d()
        )
    }

    /**
     * @param enumValue Short value of an enum class
     * @return Enum instance of type T at the index of enumValue.
     */
    fun <T : Enum<T>> enumFromShort(enumValue: Short, enumClass: Class<T>): T {
        // This is null only for a non-enum class. A short outside the constant range throws
        // ArrayIndexOutOfBoundsException.
        val enumConstants = enumClass.enumConstants
                ?: throw IllegalArgumentException("Flatbuffer enum conversion failure. ")
        // Relies on the enum order matching the flatbuffer values.
        return enumConstants[enumValue.toInt()]
    }

    /**
     * @param enumValue Enum instance of type T.
     * @return Short value holding the ordinal of enumValue, or null if enumValue is null.
     */
    fun <T : Enum<T>> enumToShort(enumValue: T?): Short? = enumValue?.ordinal?.toShort()

    /**
     * @param enumValue Enum instance of type T.
     * @param defaultEnumValue The default enum value to use if enumValue is null.
     * @return the ordinal of enumValue or of defaultEnumValue if enumValue is null.
     */
    fun <T : Enum<T>> enumToShortOrDefault(enumValue: T?, defaultEnumValue: T?) = (enumValue?.ordinal ?: defaultEnumValue!!.ordinal).toShort()

    /**
     * @param flags A long encoding a bitvector of bits corresponding to enum values of type T.
     * @param enumClass A class object matching the type T.
     * @param noneFlag A special enum flag which is added to the returned set when no other
     *                 flag is set.
     * @return EnumSet object representing enum flags of type T. Or null if it's empty.
     */
    fun <T : Enum<T>> enumSetFromFlags(flags: Long, enumClass: Class<T>, noneFlag: T?): EnumSet<T>? {
        // Example: flags 0b101 gives the constants at ordinals 0 and 2. Bits above the last
        // ordinal are ignored.
        val enumSet = EnumSet.noneOf<T>(enumClass)
        val enumConstants = enumClass.enumConstants
                ?: throw IllegalArgumentException("Flatbuffer enum conversion failure.")
        // Convert a long carrying a bitfield to an EnumSet object.
        for (i in enumConstants.indices) {
            val bit = flags and (1 shl i).toLong()
            if (bit != 0L) {
                // Expects the order of the enum to match the order of flags in the bitfield.
                val enumValue = enumConstants[i]
                enumSet.add(enumValue)
            }
        }
        // If the noneFlag is not null and the enum set is empty, then initialize it with the
        // noneFlag value.
        if (noneFlag != null && enumSet.isEmpty()) {
            enumSet.add(noneFlag)
        }
        // With no matching bit and no noneFlag, the result is null rather than an empty set.
        return if (enumSet.isEmpty()) null else enumSet
    }

    /**
     * @param enumSet EnumSet object representing enum flags of type T.
     * @return A long encoding a bitvector of bits corresponding to enum values of type T. Or null
     * if the enumSet was null.
     */
    fun <T : Enum<T>> enumSetToFlags(enumSet: EnumSet<T>?): Long? {
        // A null set gives null, but an empty set gives 0, so the two stay distinguishable.
        if (enumSet == null) {
            return null
        }
        if (enumSet.isEmpty()) {
            return 0
        }
        var flags = 0L
        // Convert an EnumSet object to a long encoding a bitvector.
        for (enum in enumSet) {
            // Expects the order of the enum to match the order of flags in the bitfield.
            flags = flags or (1 shl enum.ordinal).toLong()
        }
        // Example: ordinals 0 and 3 give 0b1001 = 9.
        return flags
    }

    /**
     * @param edgeInsets Flatbuffer type describing edge insets.
     * @return EdgeInsets object representing edge insets.
     */
    fun edgeInsetsFromFlatbuffer(edgeInsets: FbsEdgeInsets?) = edgeInsets?.let {
        EdgeInsets(
                it.d(), it.b(), it.a(), it.c()
        )
    }

    /**
     * @param customData Flatbuffer object holding serialized JSON object.
     * @return JSONObject representing custom data.
     */
    fun customDataFromFlatbuffer(customData: FbsCustomData?) = customData?.let {
        // A table without a string yields null instead of an empty object.
        val customDataJson = it.a()
                ?: return@let null

        // Malformed JSON is logged at debug level and becomes null, so bad custom data never
        // throws to the caller.
        try {
            JSONObject(customDataJson)
        } catch (e: JSONException) {
            PdfLog.d("PSPDF.FlatbuffConverter", e, "Can't parse custom data json: %s", customDataJson)
            null
        }
    }

    /**
     * @param scale Flatbuffer type describing scale.
     * @return Scale object representing scale.
     */
    fun scaleFromFlatbuffer(scale: FbsScale?) = scale?.let {
        // Both units are decoded by ordinal, so an out-of-range unit value throws.
        Scale(
                it.a(), enumFromShort(it.c(), Scale.UnitFrom::class.java), it.b(), enumFromShort(it.d(), Scale.UnitTo::class.java)
        )
    }

    /**
     * @param scale Scale object representing scale.
     * @return Flatbuffer type describing scale.
     */
    fun scaleToFlatbuffer(scale: Scale?, builder: FlatBufferBuilder) = scale?.let {
        // The !! calls cannot fail here: enumToShort returns null only for a null enum. Units are
        // passed before the two values.
        FbsScale.createScale(
                builder,
                FlatbufferConverter.enumToShort(it.unitFrom)!!,
                FlatbufferConverter.enumToShort(it.unitTo)!!,
                it.valueFrom,
                it.valueTo
        )
    }

    /**
     * @param measurementPrecision Flatbuffer type describing measurement precision.
     * @return MeasurementPrecision object representing measurement precision.
     */
    fun measurementPrecisionFromFlatbuffer(measurementPrecision: FbsMeasurementPrecision?): MeasurementPrecision? = measurementPrecision?.let {
        // Type 0 means decimal places and type 1 means an inch fraction. Any other type throws.
        when (it.b().toInt()) {
            0 -> decimalToPrecision(it)
            1 -> fractionToPrecision(it)
            else -> throw IllegalArgumentException("Received invalid measurement precision type$measurementPrecision")
        }
    }

    /**
     * @param measurementPrecision MeasurementPrecision object representing measurement precision.
     * @return Flatbuffer type describing measurement precision.
     */
    fun measurementPrecisionToFlatbuffer(measurementPrecision: MeasurementPrecision?, builder: FlatBufferBuilder): Int? {
        if (measurementPrecision == null) {
            return null
        }
        // Every branch must assign both vals. A new MeasurementPrecision constant needs a branch
        // here and a case in the matching decoder.
        val type: Short
        val value: Int
        when (measurementPrecision) {
            MeasurementPrecision.WHOLE -> {
                // For decimals, value is the number of places: TWO_DP is stored as value 2, type
                // 0.
                value = 0
                type = 0
            }
            MeasurementPrecision.ONE_DP -> {
                value = 1
                type = 0
            }
            MeasurementPrecision.TWO_DP -> {
                value = 2
                type = 0
            }
            MeasurementPrecision.THREE_DP -> {
                value = 3
                type = 0
            }
            MeasurementPrecision.FOUR_DP -> {
                value = 4
                type = 0
            }
            MeasurementPrecision.WHOLE_INCH -> {
                // For fractions, value is the denominator: SIXTEENTHS_INCH is stored as value 16,
                // type 1.
                value = 1
                type = 1
            }
            MeasurementPrecision.HALVES_INCH -> {
                value = 2
                type = 1
            }
            MeasurementPrecision.QUARTERS_INCH -> {
                value = 4
                type = 1
            }
            MeasurementPrecision.EIGHTHS_INCH -> {
                value = 8
                type = 1
            }
            MeasurementPrecision.SIXTEENTHS_INCH -> {
                value = 16
                type = 1
            }
        }

        return FbsMeasurementPrecision.createMeasurementPrecision(builder, value, type)
    }

    /**
     * a() is the denominator. Only 1, 2, 4, 8 and 16 are accepted; anything else throws.
     */
    private fun fractionToPrecision(measurementPrecision: FbsMeasurementPrecision) = when (measurementPrecision.a()) {
        1 -> // Whole Inch
            MeasurementPrecision.WHOLE_INCH
        2 -> // 1/2 Inch
            MeasurementPrecision.HALVES_INCH
        4 -> // 1/4 Inch
            MeasurementPrecision.QUARTERS_INCH
        8 -> // 1/8 Inch
            MeasurementPrecision.EIGHTHS_INCH
        16 -> // 1/16 Inch
            MeasurementPrecision.SIXTEENTHS_INCH
        else -> throw IllegalArgumentException("Received invalid fraction measurement precision $measurementPrecision")
    }

    /**
     * a() is the decimal place count, from 0 to 4. Anything else throws.
     */
    private fun decimalToPrecision(measurementPrecision: FbsMeasurementPrecision) = when (measurementPrecision.a()) {
        0 -> // 0DP
            MeasurementPrecision.WHOLE
        1 -> // 1DP
            MeasurementPrecision.ONE_DP
        2 -> // 2DP
            MeasurementPrecision.TWO_DP
        3 -> // 3DP
            MeasurementPrecision.THREE_DP
        4 -> // 4DP
            MeasurementPrecision.FOUR_DP
        else -> throw IllegalArgumentException("Received invalid decimal measurement precision $measurementPrecision")
    }
}
