package app.drag

import android.view.DragEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants
import dragevent.ElementCache
import geometry.MathUtils

/**
 * Sends drag events to at most one descendant target at a time. dropTarget is that current target,
 * or null.
 */
public class DragTargetNode :
    Modifier.Node(),
    TraversableNode,
    DelegatableNode {
    public var dropTarget: DragTargetNode? = null

    /**
     * Every instance returns this key, so traverseDescendants visits only other DragTargetNodes.
     */
    override val traverseKey: Any
        get() = EmptyListFactory

    /**
     * Whether the drag position lies within this node's own bounds.
     */
    public fun containsDragEvent(dragEvent: ElementCache): Boolean {
        return (dragEvent.nativeEvent as DragEvent).let {
            MathUtils.containsPosition(this, MathUtils.packOffset(it.x, it.y))
        }
    }

    /**
     * Clearing here stops a detached node from forwarding later events to a stale target.
     */
    override fun onDetach() {
        dropTarget = null
    }

    public fun dragEntered(dragEvent: ElementCache) {
        dropTarget?.dragEntered(dragEvent)
    }

    public fun dragExited(dragEvent: ElementCache) {
        dropTarget?.dragExited(dragEvent)
        // No target is current after an exit, so the next update searches again.
        dropTarget = null
    }

    public fun dragUpdated(dragEvent: ElementCache) {
        // Keep the current drop target while it still contains the drag position; otherwise look
        // for a descendant drag target, then compare it against the current drop target to know
        // whether a new target was entered, the current one was exited, or the update goes to the
        // current one.
        var potentiallyNewDropTarget: DragTargetNode? =
            if (dropTarget?.containsDragEvent(dragEvent) == true) {
                // the current drop target still contains the drag position
                dropTarget
            } else if (!node.isAttached) {
                // A detached node does not search its children.
                null
            } else {
                var ancestor: DragTargetNode? = null
                traverseDescendants { node ->
                    if (!node.isAttached) {
                        TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                    } else {
                        // A descendant matches when the drag position lies within its bounds.
                        if (node.containsDragEvent(dragEvent)) {
                            // later, deeper hits replace earlier ones
                            ancestor = node
                        }
                        TraverseDescendantsAction.ContinueTraversal
                    }
                }
                ancestor
            }

        // Entered always comes before the first updated for a new target.
        if (potentiallyNewDropTarget != null && dropTarget == null) {
            // the drag is entering a new drop target, same as when a null drop target
            // is updated to a non-null drop target
            potentiallyNewDropTarget.dragEntered(dragEvent)
            potentiallyNewDropTarget.dragUpdated(dragEvent)
        } else if (potentiallyNewDropTarget == null && dropTarget != null) {
            // drop target was exited
            dropTarget!!.dragExited(dragEvent)
        } else if (potentiallyNewDropTarget !== dropTarget) {
            // Old and new drop targets are both non-null at this point, so we have to be moving to
            // a new drop target
            if (potentiallyNewDropTarget != null) {
                // On a switch the new target gets enter and update before the old one gets exit.
                potentiallyNewDropTarget.dragEntered(dragEvent)
                potentiallyNewDropTarget.dragUpdated(dragEvent)
            }
            if (dropTarget != null) {
                dropTarget!!.dragExited(dragEvent)
            }
        } else if (potentiallyNewDropTarget != null) {
            potentiallyNewDropTarget.dragUpdated(dragEvent)
        }

        // This is assigned last, so the branches above compare against the previous target.
        dropTarget = potentiallyNewDropTarget
    }

    public fun dragDropped(dragEvent: ElementCache) {
        // drop should only be delivered to current drop target, if it exists
        dropTarget?.dragDropped(dragEvent)
    }
}
