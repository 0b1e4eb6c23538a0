/*
 * Exposes ComposeUiNode's node constructor and node-update callbacks under short names, for code
 * that emits layout nodes itself. The file-level suppressions let it reach members that Compose UI
 * keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package x0

import androidx.compose.ui.node.ComposeUiNode

/** ComposeUiNode.Companion: the fields and the getters name the same members in two orders. */
object i_2 {
    val b = ComposeUiNode.Constructor
    val c = ComposeUiNode.SetModifier
    val d = ComposeUiNode.SetResolvedCompositionLocals
    val e = ComposeUiNode.SetMeasurePolicy
    val f = ComposeUiNode.SetCompositeKeyHash
    /**
     * Same letters do not mean same members. For example, b() returns what f holds, and d()
     * returns what c holds.
     */
    fun b() = ComposeUiNode.SetCompositeKeyHash
    fun c() = ComposeUiNode.SetMeasurePolicy
    fun d() = ComposeUiNode.SetModifier
    fun e() = ComposeUiNode.SetResolvedCompositionLocals
}
