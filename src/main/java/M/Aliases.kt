package M

// androidx.compose.runtime under its compiled names.
typealias i0_2 = androidx.compose.runtime.MutableIntState
