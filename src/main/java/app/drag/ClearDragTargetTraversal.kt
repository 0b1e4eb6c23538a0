/*
 * Visits DragTargetNode descendants, clearing each attached node's dropTarget and skipping the
 * whole subtree below any detached node.
 */
package app.drag

import androidx.compose.ui.node.TraverseDescendantsAction
import kotlin.jvm.internal.Lambda

public class ClearDragTargetTraversal(arity: Int) :
    Lambda<TraverseDescendantsAction>(arity),
    Function1<DragTargetNode, TraverseDescendantsAction> {
    override fun invoke(node: DragTargetNode): TraverseDescendantsAction {
        return if (!node.node.isAttached) {
            TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
        } else {
            node.dropTarget = null
            TraverseDescendantsAction.ContinueTraversal
        }
    }
}
