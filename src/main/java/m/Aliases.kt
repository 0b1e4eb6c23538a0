package m

typealias q_2 = androidx.compose.animation.AnimatedVisibilityScope
