/*
 * Joins two element chains so that predicates and folds run over the left chain and then the
 * right. Two combinations are equal only when both sides match pairwise.
 */
package app.context.elements

class CombinedElements(
    val left: ElementChain,
    val right: ElementChain
) : ElementChain {
    override fun all(predicate: (Element) -> Boolean): Boolean = left.all(predicate) && (right).all(predicate)
    override fun equals(other: Any?): Boolean = other is CombinedElements && left == other.left && right == other.right
    override fun hashCode(): Int = (left).hashCode() + 31 * right.hashCode()
    /**
     * The left fold runs first, and its result seeds the right fold, which keeps left-to-right
     * order.
     */
    override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = right.foldIn((left).foldIn(initial, operation), operation)
    override fun toString(): String {
        return "[" + foldIn("", JoinElementNames) + "]"
    }
}
