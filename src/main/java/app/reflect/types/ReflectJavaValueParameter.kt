/*
 * Describes a parameter by its owner type, a raw annotation array, an optional name and a vararg
 * flag. Annotation lookup and listing both work on that array.
 */
package app.reflect.types

import app.reflect.JavaAnnotationElement
import app.reflect.annotations.findAnnotation
import app.reflect.annotations.getReflectAnnotations
import app.reflect.names.FqName
import app.reflect.names.NameUtils

class ReflectJavaValueParameter(
    val owner: ReflectJavaType,
    val reflectAnnotations: Array<Annotation>,
    val name: String?,
    val isVararg: Boolean
) : ReflectJavaAnnotationOwner(), JavaAnnotationElement {

    override fun findAnnotation(fqName: FqName): JavaAnnotation? =
        reflectAnnotations.findAnnotation(fqName)

    override val annotations: Collection<JavaAnnotation>
        get() = reflectAnnotations.getReflectAnnotations()

    /**
     * A null name is printed as the text null.
     */
    override fun toString(): String =
        "${javaClass.name}: ${if (isVararg) "vararg " else ""}${name?.let { NameUtils.fromString(it) }}: $owner"
}
