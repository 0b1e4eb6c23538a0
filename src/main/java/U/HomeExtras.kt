package U

/** composableLambdaInstance(key, tracked, block): a compiled composable lambda (list item content). */
fun a_2(key: Int, block: Any, tracked: Boolean): androidx.compose.runtime.internal.ComposableLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)
