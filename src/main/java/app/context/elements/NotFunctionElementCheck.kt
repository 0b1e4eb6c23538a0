/*
 * Predicate that is true for every element except FunctionElement instances.
 */
package app.context.elements

object NotFunctionElementCheck : Function1<Element, Boolean> {
    override fun invoke(it: Element) : Boolean = it !is FunctionElement
}
