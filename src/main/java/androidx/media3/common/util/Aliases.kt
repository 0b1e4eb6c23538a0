/*
 * Outlined steps of a layout node's composition updates. r sets the node's measure policy and then
 * its resolved composition locals through an Updater on the composer, and returns the
 * composite-key-hash setter. That setter has the shape t takes, and t applies its value to the
 * node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package androidx.media3.common.util

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/** Compiled outlines of the layout node updates: t writes the key hash, r the policy and locals. */
object a_2 {
    fun t(hash: Int, composer: Composer, value: Int, setter: ComposeUiNode.(Int) -> Unit) {
        // The hash is stored as the composer's remembered value before the setter is applied.
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }

    fun r(composer: Composer, policy: MeasurePolicy, sameComposer: Composer, locals: CompositionLocalMap): ComposeUiNode.(Int) -> Unit {
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        return ComposeUiNode.SetCompositeKeyHash
    }
}
