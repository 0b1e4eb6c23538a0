package G2

typealias n_2 = Function2<Any?, Any?, Any?>
typealias a_2 = Function0<Any?>
typealias k_2 = Function1<Any?, Any?>
