/*
 * Pairs a kid with its key, listed in AndroidEventServerOption.clearKeys.
 */
package app.security

data class ClearKeyEntry(val kid: String, val key: String)
