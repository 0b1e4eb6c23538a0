/*
 * Base for reflected types that wrap a java.lang.reflect.Type. Equality, hash and text are fixed
 * by that Type, and findAnnotation matches annotations by their class's fully qualified name.
 */
package app.reflect.types

import app.reflect.JavaTypeOwner
import app.reflect.names.FqName
import java.lang.reflect.Type

abstract class ReflectJavaType : JavaTypeOwner {
    abstract val javaType: Type

    override fun findAnnotation(fqName: FqName): JavaAnnotation? =
        annotations.find {
            ReflectJavaTypes.classIdOf(it.type.annotationClass.java).fqName == fqName
        }

    final override fun equals(other: Any?): Boolean = other is ReflectJavaType && javaType == other.javaType

    final override fun hashCode(): Int = javaType.hashCode()

    final override fun toString(): String =
        "${javaClass.name}: $javaType"
}
