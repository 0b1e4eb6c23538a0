package app.media

/** The coroutine scope the home list hands to the carousel (its dots scroll the pager in it). */
typealias SeekSource = kotlinx.coroutines.CoroutineScope
