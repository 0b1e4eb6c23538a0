/*
 * Wraps a WildcardType and reduces its bounds to one ReflectJavaType. A lower bound wins, so ?
 * super T gives T. Next comes an upper bound other than Object, so ? extends T gives T. Otherwise
 * the result is null, as for ? or ? extends Object. The private component operators let bound
 * destructure the wildcard into its upper and lower arrays.
 */
package app.reflect.types

import app.reflect.JavaTypeOwner
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class ReflectJavaWildcardType(val wildcard: WildcardType) : ReflectJavaType(), JavaTypeOwner {
    override val javaType: Type get() = wildcard

    override val annotations: Collection<JavaAnnotation>
        get() = emptyList()

    val bound: ReflectJavaType?
        get() {
            val (upperBounds, lowerBounds) = wildcard
            if (upperBounds.size > 1 || lowerBounds.size > 1) {
                throw UnsupportedOperationException("Wildcard types with many bounds are not yet supported: $wildcard")
            }

            lowerBounds.singleOrNull()?.let { return it.type }
            upperBounds.singleOrNull()?.let { bound ->
                return if (bound == Any::class.java) null else bound.type
            }

            return null
        }

    private val Type.type: ReflectJavaType
        get() = when ((this as? Class<*>)?.isPrimitive) {
            true -> ReflectJavaPrimitiveType(this as Class<*>)
            null, false -> when {
                this is GenericArrayType || this is Class<*> && isArray -> ReflectJavaArrayType(this)
                this is WildcardType -> ReflectJavaWildcardType(this)
                else -> ReflectJavaClassifierType(this)
            }
        }
}

private operator fun WildcardType.component1(): Array<out Type> = upperBounds

private operator fun WildcardType.component2(): Array<out Type> = lowerBounds
