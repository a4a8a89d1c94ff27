package descriptors.impl

import io.U_2
import io.Z_2
import descriptors.impl.f_2

/**
 * Mutable only when a setter exists. The name comes from overriddenProperty, not the getter.
 */
class JavaPropertyDescriptor(
    ownerDescriptor: io.e_2,
    private val getterMethod: Z_2,
    private val setterMethod: Z_2?,
    private val overriddenProperty: U_2,
) : f_2(
    ownerDescriptor,
    jo.g_2.L0.b(),
    getterMethod.u(),
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.i(),
    null,
    io.b_2.a_2.DECLARATION,
    false,
    null,
)
