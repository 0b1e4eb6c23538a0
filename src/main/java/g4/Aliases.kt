package g4

typealias c_2 = kotlinx.coroutines.CoroutineScope
