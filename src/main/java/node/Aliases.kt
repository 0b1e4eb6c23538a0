/*
 * Collects ComposeUiNode's constructor and property setters under short names, typed with two
 * aliases, for code that emits layout nodes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package node

import androidx.compose.ui.node.ComposeUiNode

internal typealias NodeConstructor = () -> ComposeUiNode
/**
 * A setter that takes an Int, such as the composite key hash.
 */
internal typealias NodeUpdater = ComposeUiNode.(Int) -> Unit

/** ComposeUiNode's constructor and setters. */
internal object NodeSetters {
    val constructor: NodeConstructor = ComposeUiNode.Constructor
    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
    /**
     * Typed as NodeUpdater, so it receives the Int key hash.
     */
    val setKeyHash: NodeUpdater = ComposeUiNode.SetCompositeKeyHash
    val setModifier = ComposeUiNode.SetModifier
}
