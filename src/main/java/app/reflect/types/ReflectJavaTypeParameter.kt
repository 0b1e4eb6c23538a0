/*
 * Wraps a TypeVariable as an annotation owner. Annotations are read from its declared annotations
 * only when the variable is an AnnotatedElement. Otherwise findAnnotation gives null and
 * annotations an empty list. Two instances are equal when they wrap equal type variables.
 */
package app.reflect.types

import app.reflect.JavaAnnotationElement
import app.reflect.annotations.findAnnotation
import app.reflect.annotations.getReflectAnnotations
import app.reflect.names.FqName
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

class ReflectJavaTypeParameter(
    val typeVariable: TypeVariable<*>
) : ReflectJavaAnnotationOwner(), JavaAnnotationElement {

    override fun findAnnotation(fqName: FqName): JavaAnnotation? =
        (typeVariable as? AnnotatedElement)?.declaredAnnotations?.findAnnotation(fqName)

    override val annotations: Collection<JavaAnnotation>
        get() = (typeVariable as? AnnotatedElement)?.declaredAnnotations?.getReflectAnnotations() ?: emptyList()

    override fun equals(other: Any?): Boolean =
        other is ReflectJavaTypeParameter && typeVariable == other.typeVariable

    override fun hashCode(): Int = typeVariable.hashCode()

    override fun toString(): String = "${javaClass.name}: $typeVariable"
}
