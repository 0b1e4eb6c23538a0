package functions

/** A compiled composable content lambda: (scope, composer, changed flags). */
typealias AnimatedContentAction = Function3<Any?, Any?, Any?, Any?>
