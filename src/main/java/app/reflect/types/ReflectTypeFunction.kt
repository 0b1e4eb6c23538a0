/*
 * Packs four reflection helpers into one Function1, chosen by index and shared through constants.
 * Each branch casts its argument without a check.
 */
package app.reflect.types

import app.reflect.names.NameUtils
import java.lang.reflect.ParameterizedType

// One function class shared by several reflection helpers; the index picks what it does.
public class ReflectTypeFunction(val index: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (index) {
        // Yields the owner only when it is itself parameterized, else null.
        0 -> (p1 as ParameterizedType).ownerType as? ParameterizedType
        1 -> (p1 as ParameterizedType).actualTypeArguments.toList()

        // True for classes without a simple name, such as anonymous classes.
        2 -> (p1 as Class<*>).simpleName.isEmpty()

        else -> (p1 as Class<*>).simpleName.takeIf(NameUtils::isValidIdentifier)?.let { NameUtils.identifier(it) }
    }

    companion object {
        @JvmField
        val OWNER_TYPE = ReflectTypeFunction(0)

        @JvmField
        val TYPE_ARGUMENTS = ReflectTypeFunction(1)

        @JvmField
        val IS_EMPTY_NAME = ReflectTypeFunction(2)

        @JvmField
        val SIMPLE_NAME = ReflectTypeFunction(3)
    }
}
