package G2

typealias n_2 = Function2<Any?, Any?, Any?>
