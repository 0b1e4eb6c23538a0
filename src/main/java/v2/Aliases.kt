package v2

typealias c_2 = kotlin.coroutines.Continuation<Any?>
