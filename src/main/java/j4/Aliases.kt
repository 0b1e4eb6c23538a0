package j4

typealias a_2<S> = kotlinx.coroutines.ThreadContextElement<S>
