package descriptors.impl

import Zo.E_2
import io.j0_2
import lo.L_2
import vo.l_2

/**
 * Each old parameter keeps its index, name, flags and source, but takes the new type and owner.
 */
fun copyValueParameters(
    newValueParameterTypes: Collection<E_2>,
    oldValueParameters: Collection<j0_2>,
    newOwner: io.a_2,
): List<L_2> {
    // Sizes are expected to match; zipping keeps only as many pairs as the shorter collection.
    newValueParameterTypes.size
    oldValueParameters.size

    return (newValueParameterTypes zip oldValueParameters).map { (newArgumentType, valueParameter) ->
        val index = valueParameter.index
        val annotations = valueParameter.annotations
        val name = valueParameter.name
        val declaresDefaultValue = valueParameter.A0()
        val isNoinline = valueParameter.s0()
        val isCrossinline = valueParameter.r0()
        // Only parameters whose v0() is non-null get a recomputed vararg element type.
        val varargElementType =
            if (valueParameter.v0() != null) Po.c_2.p(newOwner).p().k(newArgumentType) else null
        val source = valueParameter.i()
        L_2(
            newOwner,
            null,
            index,
            annotations,
            name,
            newArgumentType,
            declaresDefaultValue,
            isNoinline,
            isCrossinline,
            varargElementType,
            source,
        )
    }
}

/**
 * Recurses through Po.c_2.u until o0() is an l_2. Returns null once u yields null.
 */
fun io.e_2.findSourceClass(): l_2? {
    val superClass = Po.c_2.u(this) ?: return null
    return superClass.o0() as? l_2 ?: superClass.findSourceClass()
}
