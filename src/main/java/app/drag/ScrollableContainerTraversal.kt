/*
 * A single callback class serves three traversals, chosen by kind, and shares a mutable boolean
 * flag with the caller. Kind 0 walks DragTargetNode trees and skips detached subtrees. Kind 1
 * checks ScrollableContainerNode values until one is enabled. Any other kind looks for a focused
 * FocusEventNode.
 */
package app.drag

import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.ui.node.TraverseDescendantsAction
import dragevent.ElementCache
import focus.FocusEventNode
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

public class ScrollableContainerTraversal(
    public val flag: Ref.BooleanRef,
    public val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The cache and node arguments are not stored; this form always makes a kind 0 traversal.
     */
    public constructor(noMaterializeCache: ElementCache, node: DragTargetNode, flag: Ref.BooleanRef) :
        this(flag, 0)

    override fun invoke(node: Any?): Any? {
        return when (kind) {
            0 -> {
                val target = node as DragTargetNode
                if (!target.isAttached) {
                    TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                } else {
                    flag.element = flag.element
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
            1 -> {
                // Kind 1 returns a Boolean where true means keep going: a disabled container
                // returns true, while an enabled one sets the flag and returns false.
                if (flag.element) {
                    // we've already found a scrollable container, stop traversal immediately
                    return false
                } else {
                    flag.element = (node as ScrollableContainerNode).enabled
                    return !flag.element
                }
            }
            else -> {
                val target = node as FocusEventNode
                if (target.isFocused) {
                    // A focused node clears the flag and ends the whole traversal.
                    flag.element = false
                    TraverseDescendantsAction.CancelTraversal
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
        }
    }
}
