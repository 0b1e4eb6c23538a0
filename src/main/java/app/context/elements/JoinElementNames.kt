/*
 * Fold step that joins element strings with ", " and puts no separator before the first.
 */
package app.context.elements

object JoinElementNames : Function2<String, Element, String> {
    override fun invoke(acc: String, element: Element):String{
        return if (acc.isEmpty()) element.toString() else "$acc, $element"
    }
}
