package G2

typealias k_2 = Function1<Any?, Any?>
