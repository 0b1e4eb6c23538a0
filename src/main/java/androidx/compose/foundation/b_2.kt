/*
 * Builds a clickable modifier for composed use. Inside a replaceable group it remembers one
 * MutableInteractionSource and gives it to the indication modifier with the given Indication. It
 * then gives the same source to a ClickableElement carrying the enabled flag, click label, role
 * and onClick. ClickableElement gets no indication node factory, so visual feedback comes only
 * from the separate indication modifier.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import kotlin.jvm.internal.Lambda

class b_2
constructor(
    val indication: Indication?,
    val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val onClick: () -> Unit
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(-1525724089)
        // The interaction source is kept across recompositions.
        var cached = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet; later recompositions get back the stored
        // source instead of creating a new one.
        if (cached === Composer.Empty) {
            cached = MutableInteractionSource()
            composer.updateRememberedValue(cached)
        }
        val interactionSource = cached as MutableInteractionSource
        val result = with(Modifier) {
            indication(interactionSource, indication)
                .then(
                    ClickableElement(
                        interactionSource = interactionSource,
                        indicationNodeFactory = null,
                        enabled = enabled,
                        onClickLabel = onClickLabel,
                        role = role,
                        onClick = onClick
                    )
                )
        }
        composer.endReplaceableGroup()
        return result
    }
}
