/*
 * Holds one in-app message with category, severity and expiry, all as strings.
 */
package app.security

data class InAppSecurityMessage(
    val id: String,
    val title: String,
    val message: String,
    val category: String,
    val severity: String,
    val expiresAt: String
)
