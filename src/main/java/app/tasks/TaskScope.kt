/*
 * Gives CoroutineScope the name TaskScope within app.tasks.
 */
package app.tasks

typealias TaskScope = kotlinx.coroutines.CoroutineScope
